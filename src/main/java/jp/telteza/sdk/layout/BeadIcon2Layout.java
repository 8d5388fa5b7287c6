/*
 * Icon variant of BeadLayout used for the full ad: createAdView builds the content and
 * createBannerAdView returns null. createAdView starts from createBaseLayout and adds an empty
 * FrameLayout with side margins. addIcon2View then adds the icon content with a rectangle from
 * getAdContentsSizeFixSize(context, 200, 400), and the root is painted black. The image scale
 * height is 0.9 in portrait and 1.5 in landscape, and the download button uses the green drawable.
 */
package jp.telteza.sdk.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class BeadIcon2Layout extends BeadLayout {

	protected static final int LAYOUT_BACKGROUND_COLOR = Color.BLACK;		// 全てのLayoutの背景色
	protected static final int BUTTON_TEXT_COLOR = Color.BLACK;
	protected static final int DOWNLOAD_BUTTON_TEXT_COLOR = Color.WHITE;
	
	private static final float ADIMAGE_SCALE_HEIGHT_EXIT = 0.9f;
	private static final float ADIMAGE_SCALE_HEIGHT_EXIT_LANDSCAPE = 1.5f;
	private static final int BUTTON_HEIGHT = 45;
	private static final int BUTTON_HEIGHT_LANDSCAPE = 45;
	
	private static final int CLOSE_BUTTON_MIN_SIZE = 50;
	private static final int CLOSE_BUTTON_DIV = 10;

	@Override
	protected Drawable getDownloadButtonDrawable(final Context context) {
		return getButtonLayout().createGreenButtonDrawable(context);
	}
	
	@Override
	View createAdView(final Context context, final Bitmap iconBitmap,
			final String titleStr, final String descriptionStr, final String exitUrl,
			final boolean isShowDownloadButton, final String downloadUrl) {
		final LinearLayout root = createBaseLayout(context);
		
		// 200 and 400 go straight to getAdContentsSizeFixSize; the resulting rectangle is handed
		// on to addIcon2View.
		final Rect adRect = getAdContentsSizeFixSize(context, 200, 400);
		
		final FrameLayout f = new FrameLayout(context);
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		final int margin = getMargin(context);
		// getMargin's value is applied left and right only, with no top or bottom margin.
		params.setMargins(margin, 0, margin, 0);
		// The FrameLayout is added before addIcon2View runs, so it comes first in root's child
		// order.
		root.addView(f, params);
		
		addIcon2View(root, context, iconBitmap, titleStr, descriptionStr, exitUrl, adRect);
		// Set after the children are added, so black replaces createBaseLayout's background.
		root.setBackgroundColor(Color.BLACK);
		return root;
	}

	@Override
	View createBannerAdView(final Context context, final Bitmap iconBitmap,
			final String titleStr, final String descriptionStr, final String exitUrl,
			final boolean isShowDownloadButton, final String downloadUrl,
			final int position) {
		// No banner is built by this layout.
		return null;
	}

	@Override
	protected float getImageScaleHeight(final Context context) {
		final Configuration conf = context.getResources().getConfiguration();
		// Landscape uses the larger 1.5 scale, portrait uses 0.9.
		if (Configuration.ORIENTATION_LANDSCAPE == conf.orientation) {
			return ADIMAGE_SCALE_HEIGHT_EXIT_LANDSCAPE;
		}
		return ADIMAGE_SCALE_HEIGHT_EXIT;
	}
}
