/*
 * Icon variant of BeadLayout with a button row. createAdView puts the icon content, sized by
 * getAdContentsSize(context, 300, 250), into the base layout. Below it goes a horizontal row
 * holding a cancel button and a download button, and the root is painted black. createBannerAdView
 * returns null. Button height is 45 dp in both orientations, converted with MathUtil. The image
 * scale height is 0.8 in both orientations.
 */
package jp.telteza.sdk.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import jp.telteza.sdk.utilities.MathUtil;

public class BeadIconLayout extends BeadLayout {

	protected static final int LAYOUT_BACKGROUND_COLOR = Color.BLACK;		// 全てのLayoutの背景色
	protected static final int BUTTON_TEXT_COLOR = Color.BLACK;
	protected static final int DOWNLOAD_BUTTON_TEXT_COLOR = Color.WHITE;
	
	private static final float ADIMAGE_SCALE_HEIGHT_EXIT = 0.8f;
	private static final float ADIMAGE_SCALE_HEIGHT_EXIT_LANDSCAPE = 0.8f;
	private static final int BUTTON_HEIGHT = 45;
	private static final int BUTTON_HEIGHT_LANDSCAPE = 45;

	private LinearLayout createLowerSectionButtonLayout(
			final Context context, final boolean isShowDownloadButton, final String downloadUrl) {
		final LinearLayout dynamicLowerSection = new LinearLayout(context);
		dynamicLowerSection.setOrientation(LinearLayout.HORIZONTAL);
		dynamicLowerSection.setGravity(Gravity.CENTER_VERTICAL);
		final int margin = getMargin(context);

		final int buttonMarginRight = MathUtil.convertDpToPixel(context, 2);
		// Passing true and the text colors set here give black cancel text and white download text
		// on the green drawable.
		final Button leftButton = createCancelButton(context, true);
		leftButton.setTextColor(BUTTON_TEXT_COLOR);
		// Both buttons use WRAP_CONTENT width with weight 1.0, so they split the leftover row
		// width equally.
		final LinearLayout.LayoutParams left = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, getButtonHeight(context), 1.0f); // weightは比率
		// The same margin from getMargin goes on all four sides of each button.
		left.setMargins(margin, margin, margin, margin);
		dynamicLowerSection.addView(leftButton, left);

		// isShowDownloadButton and downloadUrl are handed to createDownloadButton unchanged.
		final Button rightButton = createDownloadButton(context, true, isShowDownloadButton, downloadUrl);
		rightButton.setTextColor(DOWNLOAD_BUTTON_TEXT_COLOR);
		final LinearLayout.LayoutParams right = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, getButtonHeight(context), 1.0f); // weightは比率
		right.setMargins(margin, margin, margin, margin);
		dynamicLowerSection.addView(rightButton, right);
		return dynamicLowerSection;
	}

	private int getButtonHeight(final Context context) {
		final Configuration conf = context.getResources().getConfiguration();
		// Both branches convert 45 dp, so orientation does not change the button height.
		if (Configuration.ORIENTATION_LANDSCAPE == conf.orientation) {
			return MathUtil.convertDpToPixel(context, BUTTON_HEIGHT_LANDSCAPE);
		}
		return MathUtil.convertDpToPixel(context, BUTTON_HEIGHT);
	}
	
	
	@Override
	protected Drawable getDownloadButtonDrawable(final Context context) {
		// The download button uses the green drawable built by getButtonLayout().
		return getButtonLayout().createGreenButtonDrawable(context);
	}
	
	@Override
	View createAdView(final Context context, final Bitmap iconBitmap,
			final String titleStr, final String descriptionStr, final String exitUrl,
			final boolean isShowDownloadButton, final String downloadUrl) {
		final LinearLayout root = createBaseLayout(context);
		addIconView(root, context, iconBitmap, titleStr, descriptionStr, exitUrl, getAdContentsSize(context, 300, 250));
		// The button row is added after addIconView, so it follows the icon content in root's
		// child order.
		root.addView(createLowerSectionButtonLayout(context, isShowDownloadButton, downloadUrl));
		// Set last, so black replaces createBaseLayout's background.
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
		// Both orientations yield 0.8, so the image scale does not change on rotation.
		if (Configuration.ORIENTATION_LANDSCAPE == conf.orientation) {
			return ADIMAGE_SCALE_HEIGHT_EXIT_LANDSCAPE;
		}
		return ADIMAGE_SCALE_HEIGHT_EXIT;
	}
}
