package jp.telteza.sdk.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.telteza.sdk.utilities.MathUtil;

/**
 * The base of the ad layouts: each builds its full-screen ad view (createAdView) or its banner
 * (createBannerAdView) from these parts.
 */
public abstract class BeadLayout {
	/** the network's logo art is 720x158; a banner shows it this many dp tall */
	private static final int LOGO_HEIGHT = 15;

	public BeadLayout() {
	}

	public BeadLayout(Context context, AttributeSet attrs) {
	}

	protected abstract Drawable getDownloadButtonDrawable(Context context);

	abstract View createAdView(Context context, Bitmap iconBitmap, String titleStr,
			String descriptionStr, String exitUrl, boolean isShowDownloadButton, String downloadUrl);

	abstract View createBannerAdView(Context context, Bitmap iconBitmap, String titleStr,
			String descriptionStr, String exitUrl, boolean isShowDownloadButton, String downloadUrl,
			int position);

	/** how much of its size the ad image takes, for the screen's orientation */
	protected abstract float getImageScaleHeight(Context context);

	protected int getMargin(final Context context) {
		return MathUtil.convertDpToPixel(context, 8);
	}

	/** A vertical layout with the margin all round. */
	protected LinearLayout createBaseLayout(final Context context) {
		final LinearLayout base = new LinearLayout(context);
		base.setOrientation(LinearLayout.VERTICAL);
		final int margin = getMargin(context);
		base.setPadding(margin, margin, margin, margin);
		return base;
	}

	/** A full-width layout that the banner's parts are placed in. */
	protected RelativeLayout createBannerBaseLayout(final Context context) {
		final RelativeLayout base = new RelativeLayout(context);
		base.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		return base;
	}

	/**
	 * Contents of width x height dp, scaled by getImageScaleHeight and made no wider than the
	 * screen less the margins.
	 */
	protected Rect getAdContentsSize(final Context context, final int width, final int height) {
		final float scale = getImageScaleHeight(context);
		int w = MathUtil.convertDpToPixel(context, width * scale);
		int h = MathUtil.convertDpToPixel(context, height * scale);
		final int max = context.getResources().getDisplayMetrics().widthPixels - 2 * getMargin(context);
		if (w > max) {
			h = h * max / w;
			w = max;
		}
		return new Rect(0, 0, w, h);
	}

	/** Contents of width x height dp, whatever the screen. */
	protected Rect getAdContentsSizeFixSize(final Context context, final int width, final int height) {
		return new Rect(0, 0, MathUtil.convertDpToPixel(context, width), MathUtil.convertDpToPixel(context, height));
	}

	/** The icon over its title and text, inside the rectangle; a tap opens the exit URL. */
	protected void addIconView(final LinearLayout root, final Context context, final Bitmap iconBitmap,
			final String titleStr, final String descriptionStr, final String exitUrl, final Rect rect) {
		root.addView(createIconContents(context, LinearLayout.VERTICAL, iconBitmap, titleStr,
				descriptionStr, exitUrl, rect), new LinearLayout.LayoutParams(rect.width(), rect.height()));
	}

	/** The icon beside its title and text, inside the rectangle; a tap opens the exit URL. */
	protected void addIcon2View(final LinearLayout root, final Context context, final Bitmap iconBitmap,
			final String titleStr, final String descriptionStr, final String exitUrl, final Rect rect) {
		root.addView(createIconContents(context, LinearLayout.HORIZONTAL, iconBitmap, titleStr,
				descriptionStr, exitUrl, rect), new LinearLayout.LayoutParams(rect.width(), rect.height()));
	}

	private LinearLayout createIconContents(final Context context, final int orientation,
			final Bitmap iconBitmap, final String titleStr, final String descriptionStr,
			final String exitUrl, final Rect rect) {
		final LinearLayout contents = new LinearLayout(context);
		contents.setOrientation(orientation);
		contents.setGravity(Gravity.CENTER);
		final ImageView icon = new ImageView(context);
		icon.setImageBitmap(iconBitmap);
		icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		final int side = Math.min(rect.width(), rect.height()) / 2;
		contents.addView(icon, new LinearLayout.LayoutParams(side, side));
		final LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		final TextView title = new TextView(context);
		title.setText(titleStr);
		title.setTextColor(Color.WHITE);
		title.setTextSize(18);
		final TextView description = new TextView(context);
		description.setText(descriptionStr);
		description.setTextColor(Color.LTGRAY);
		texts.addView(title);
		texts.addView(description);
		contents.addView(texts);
		contents.setOnClickListener(openOnClick(exitUrl));
		return contents;
	}

	/**
	 * The banner for the banner id: the icon in the rectangle, the ad in a WebView (id + 6) and the
	 * network's logo at the right (id + 9), which BeadView pops and parks.
	 */
	protected void addBannerView(final RelativeLayout root, final Context context, final Bitmap iconBitmap,
			final String titleStr, final String descriptionStr, final String exitUrl, final RectF rect,
			final int bannerId) {
		final ImageView icon = new ImageView(context);
		icon.setId(bannerId + 3);
		icon.setImageBitmap(iconBitmap);
		root.addView(icon, new RelativeLayout.LayoutParams((int) rect.width(), (int) rect.height()));

		final WebView web = new WebView(context);
		web.setId(bannerId + 6);
		web.setBackgroundColor(Color.BLACK);
		web.loadDataWithBaseURL(null, "<body style=\"color:white;background:black\"><b>" + titleStr + "</b><br>"
				+ descriptionStr + "</body>", "text/html", "UTF-8", null);
		final RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int) rect.height());
		webParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
		root.addView(web, webParams);

		final ImageView logo = new ImageView(context);
		logo.setId(bannerId + 9);
		logo.setImageResource(R.drawable.bead_logo);
		logo.setScaleType(ImageView.ScaleType.FIT_XY);
		final int logoHeight = MathUtil.convertDpToPixel(context, LOGO_HEIGHT);
		final RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(logoHeight * 720 / 158, logoHeight);
		logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		logoParams.addRule(RelativeLayout.CENTER_VERTICAL);
		root.addView(logo, logoParams);
	}

	/** A button that closes the ad view it stands in. */
	protected Button createCancelButton(final Context context, final boolean isExit) {
		final Button button = new Button(context);
		button.setText(android.R.string.cancel);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// the ad view holds the button's row, which holds the button
				((View) view.getParent().getParent()).setVisibility(View.GONE);
			}
		});
		return button;
	}

	/** The download button (R.id.brc_btn01), shown when asked for; a tap opens the download URL. */
	protected Button createDownloadButton(final Context context, final boolean isExit,
			final boolean isShowDownloadButton, final String downloadUrl) {
		final Button button = new Button(context);
		button.setId(R.id.brc_btn01);
		button.setText(R.string.bead_download);
		button.setBackgroundDrawable(getDownloadButtonDrawable(context));
		button.setVisibility(isShowDownloadButton ? View.VISIBLE : View.GONE);
		button.setOnClickListener(openOnClick(downloadUrl));
		return button;
	}

	private static View.OnClickListener openOnClick(final String url) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (url != null && url.length() > 0) {
					view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}
			}
		};
	}

	protected ButtonLayout getButtonLayout() {
		return new ButtonLayout();
	}

	/** The look of the layouts' buttons. */
	protected static class ButtonLayout {
		public Drawable createGreenButtonDrawable(final Context context) {
			final GradientDrawable drawable = new GradientDrawable();
			drawable.setColor(Color.rgb(40, 150, 60));
			drawable.setCornerRadius(MathUtil.convertDpToPixel(context, 6));
			return drawable;
		}
	}
}
