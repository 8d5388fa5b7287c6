/*
 * Banner variant of BeadLayout: only createBannerAdView builds content, while createAdView returns
 * null. The attribute constructor copies five BeadOptions strings (sid, refresh rate, overlay
 * flag, position, transition animation) into fields. A banner is built on createBannerBaseLayout's
 * base and sized from the icon bitmap converted from dp to pixels. addBannerView then fills it,
 * and the root is painted black. The image scale height is 1.0 in both orientations.
 */
package jp.telteza.sdk.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import jp.telteza.BeadStyleable;
import jp.telteza.sdk.Bead;

public class BeadBannerLayout extends BeadLayout {

	protected static final int LAYOUT_BACKGROUND_COLOR = Color.BLACK;		// 全てのLayoutの背景色
	protected static final int BUTTON_TEXT_COLOR = Color.BLACK;
	protected static final int DOWNLOAD_BUTTON_TEXT_COLOR = Color.WHITE;
	
	private static final float ADIMAGE_SCALE_HEIGHT_EXIT = 1.0f;
	private static final float ADIMAGE_SCALE_HEIGHT_EXIT_LANDSCAPE = 1.0f;
	private static final int BUTTON_HEIGHT = 45;
	private static final int BUTTON_HEIGHT_LANDSCAPE = 45;

	private Bead mBeadBanner = null;
	
    private String BeadBanner_sid;
    private String BeadBanner_refresh_rate;
    private String BeadBanner_is_overlay;
    private String BeadBanner_position;
    private String BeadBanner_transitionAnimation;
    
    public BeadBannerLayout() {
    	// Uses BeadLayout's no-argument constructor, so no attributes are read and all five option
    	// strings stay null.
    	super();
	}

	/**
	 * JavaソースコードからView作成
	 */
    public BeadBannerLayout(Context context) {
		// Delegates with null attributes, so no values come from XML.
		this(context, null);
	}
    
	/**
	 * XMLからInflateされる際に、Viewの設定を読み込む
	 */
    public BeadBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The two zeros mean no default style attribute and no default style resource.
        TypedArray a = context.obtainStyledAttributes(attrs, BeadStyleable.BeadOptions, 0, 0);
        try {
	        BeadBanner_sid = a.getString(BeadStyleable.BeadOptions_sid);
	        BeadBanner_refresh_rate= a.getString(BeadStyleable.BeadOptions_refresh_rate);
	        BeadBanner_is_overlay= a.getString(BeadStyleable.BeadOptions_is_overlay);
	        BeadBanner_position= a.getString(BeadStyleable.BeadOptions_position);
	        BeadBanner_transitionAnimation= a.getString(BeadStyleable.BeadOptions_transitionAnimation);        
        } finally {
        	// recycle in finally releases the TypedArray even if a read throws; it must not be
        	// used after this.
        	a.recycle();
        }
	}

	@Override
	protected Drawable getDownloadButtonDrawable(final Context context) {
		// The download button uses the green drawable built by the layout's getButtonLayout().
		return getButtonLayout().createGreenButtonDrawable(context);
	}
	
	@Override
	View createAdView(final Context context, final Bitmap iconBitmap,
			final String titleStr, final String descriptionStr, final String exitUrl,
			final boolean isShowDownloadButton, final String downloadUrl) {
		// No full ad view is built here; only the banner method returns content.
		return null;
	}

	@Override
	protected float getImageScaleHeight(final Context context) {
		// Landscape and portrait both yield 1.0, so orientation does not change the scale.
		final Configuration conf = context.getResources().getConfiguration();
		if (Configuration.ORIENTATION_LANDSCAPE == conf.orientation) {
			return ADIMAGE_SCALE_HEIGHT_EXIT_LANDSCAPE;
		}
		return ADIMAGE_SCALE_HEIGHT_EXIT;
	}

	/**
	 * Bannerの内部View構築
	 */
	@Override
	View createBannerAdView(final Context context, final Bitmap iconBitmap,
			final String titleStr, final String descriptionStr, final String exitUrl,
			final boolean isShowDownloadButton, final String downloadUrl,
			final int position) {
		final RelativeLayout root = createBannerBaseLayout(context);
		final Resources r = context.getResources();
		// applyDimension treats the bitmap's pixel width as dp: a 100-pixel-wide icon on a
		// density-2.0 screen becomes 200 px. The height is converted the same way, and iconBitmap
		// must be non-null.
		final float px1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				iconBitmap.getWidth(), r.getDisplayMetrics());
		final float px2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				iconBitmap.getHeight(), r.getDisplayMetrics());
		// The RectF starts at 0,0 and spans the converted size; position is passed through
		// unchanged.
		addBannerView(root, context, iconBitmap, titleStr, descriptionStr, exitUrl,
				new RectF(0, 0, px1, px2), position);
		// Set after addBannerView, so black replaces any background that createBannerBaseLayout
		// gave the root.
		root.setBackgroundColor(Color.BLACK);
		return root;
	}
}
