/*
 * A plain View that reads the five BeadOptions attributes when it is constructed. It then calls
 * Connecting and calls Showing twice, and each Showing updates a per-sid show count through
 * BeadPreference. onDraw uses none of those fields: it always paints an 80 by 80 blue square
 * centered in the view. createBaseLayout, doFirstSettingForRequestAd and putUserAgent are helpers
 * that keep their own state or call out separately.
 */
package jp.telteza.sdk.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import jp.telteza.BeadStyleable;
import jp.telteza.sdk.Bead;
import jp.telteza.sdk.Bead.ContentsOrientation;
import jp.telteza.sdk.BeadConnection;
import jp.telteza.sdk.BeadPreference;
import jp.telteza.sdk.utilities.ConnectionUtil;

public class BeadBannerView extends View {

	protected static final int LAYOUT_BACKGROUND_COLOR = Color.BLACK;		// 全てのLayoutの背景色
	protected static final int BUTTON_TEXT_COLOR = Color.BLACK;
	protected static final int DOWNLOAD_BUTTON_TEXT_COLOR = Color.WHITE;
	
	private static final float ADIMAGE_SCALE_HEIGHT_EXIT = 0.8f;
	private static final float ADIMAGE_SCALE_HEIGHT_EXIT_LANDSCAPE = 0.8f;
	private static final int BUTTON_HEIGHT = 45;
	private static final int BUTTON_HEIGHT_LANDSCAPE = 45;

	private Bead mBeadBanner = null;
	
    private String BeadBanner_sid;
    private String BeadBanner_refresh_rate;
    private String BeadBanner_is_overlay;
    private String BeadBanner_position;
    private String BeadBanner_transitionAnimation;

	private boolean mDoneFirstSetting = false;
	private BeadConnection mConnection = null;
	private ContentsOrientation mOrientation = ContentsOrientation.Auto;
	static final int INTERVAL_DEFAULT = 1;
	private int mRequestShowCounter = 0;
	private int mInterval = INTERVAL_DEFAULT;

	/**
	 * JavaソースコードからView作成
	 */
	public BeadBannerView(Context context) {
		// Delegates with null attributes, so no values come from XML.
		this(context, null);
	}
    
	/**
	 * XMLからInflateされる際に、Viewの属性設定を読み込む
	 */
	public BeadBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		/* Layoutのリソース反映 */
        TypedArray a = context.obtainStyledAttributes(attrs, BeadStyleable.BeadOptions, 0, 0);
        try {
	        BeadBanner_sid = a.getString(BeadStyleable.BeadOptions_sid);
	        BeadBanner_refresh_rate= a.getString(BeadStyleable.BeadOptions_refresh_rate);
	        BeadBanner_is_overlay= a.getString(BeadStyleable.BeadOptions_is_overlay);
	        BeadBanner_position= a.getString(BeadStyleable.BeadOptions_position);
	        BeadBanner_transitionAnimation= a.getString(BeadStyleable.BeadOptions_transitionAnimation);        
        } finally {
        	// recycle in finally releases the TypedArray even if a read throws.
        	a.recycle();
        }
        
        // Connecting has an empty body, so this call does nothing.
        Connecting();
        
        // Each Showing call goes through the application context, so the stored count outlives
        // this view. BeadBanner_sid may be null when the attribute is absent, and it is passed on
        // as is.
        Showing(context);
        Showing(context);
	}

	protected LinearLayout createBaseLayout(final Context context) {
		final LinearLayout base = new LinearLayout(context);
		// Wraps content in both directions, stacks children vertically and uses a dark gray
		// background.
		base.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		base.setOrientation(LinearLayout.VERTICAL);
		base.setBackgroundColor(Color.DKGRAY);
		return base;
	}
	
    private void doFirstSettingForRequestAd(final Context context) {
		// The flag only goes from false to true: after the first call, later calls return at once.
		// The context argument is not used.
		if (mDoneFirstSetting) {
			return;
		}
		mDoneFirstSetting = true;
	}
	private String putUserAgent(final Context context) {
		String userAgent = null;
		// A WebView is created only to read the default user-agent string. Creating a WebView
		// needs the UI thread.
		final WebView webView = new WebView(context);
		final WebSettings webSettings = webView.getSettings();
		userAgent = webSettings.getUserAgentString();
		// The user agent is stored through ConnectionUtil and also returned to the caller.
		ConnectionUtil.setUserAgent(userAgent);
		return userAgent;
	}

	void Connecting() {
	}

	void Showing(Context context) {
		// The count is kept per sid: it is loaded, increased by one and saved.
		mRequestShowCounter = BeadPreference.loadShowCount(context.getApplicationContext(), BeadBanner_sid);
		mRequestShowCounter ++;
		BeadPreference.saveShowCount(context.getApplicationContext(), BeadBanner_sid, mRequestShowCounter);

		// A non-positive interval falls back to INTERVAL_DEFAULT, which is 1.
		if (mInterval <= 0)
			mInterval = INTERVAL_DEFAULT;
		// 表示回数をリセットして保存する
		mRequestShowCounter = 0;
		// Because this save follows the reset, the stored value for the sid is 0 when Showing
		// returns.
		BeadPreference.saveShowCount(context.getApplicationContext(), BeadBanner_sid, mRequestShowCounter);
	}
	
	@Override
	public void onDraw(android.graphics.Canvas canvas) {
	    final int sw = this.getWidth();
	    final int sh = this.getHeight();
	    // For a 300 by 200 view the center is 150,100, so the rectangle runs from 110,60 to
	    // 190,140.
	    final int cx = sw/2;
	    final int cy = sh/2;
	    final int w = 80;
	    final int h = 80;
	    // A new Paint is created on every draw.
	    Paint paint = new Paint();
	    paint.setColor(Color.BLUE);
	    Rect rect = new Rect(cx-w/2, cy-h/2, cx+w/2, cy+h/2);
	    canvas.drawRect(rect, paint);
	};
}
