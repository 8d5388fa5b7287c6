/*
 * Places one ad banner per id onto an Activity's content area and drives a sliding ad logo for it.
 * applyBannerLayout builds the banner through BeadLayout and wraps it in a frame carrying the
 * given id. It replaces any view already holding that id, pins the frame to the top or bottom, and
 * wires touch listeners found by id offsets (WebView at id+6, logo at id+9). The logo then cycles:
 * hidden fast, popped after 500 ms, and hidden again 1500 ms after the pop ends. The Clicked flag,
 * shared by every banner of this view, decides whether a logo tap pops the logo or goes to
 * BeadViewEventListener.
 */
package jp.telteza.sdk.layout;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.telteza.sdk.BeadData;

/**
 * 作成したバナーや緊急・全面広告を張り付けるためのView
 */
public class BeadView extends RelativeLayout {

	/**
	 * Logo height in dp; applyBannerLayout divides its pixel size by 158 to get the logo scale.
	 */
	protected static final int BANNERLOGO_IMAGE_HEIGHT = 15;
	
	//広告リンクを踏んだ時のアクションがアプリ起動だった場合の定義
    private static final String ACTION_TYPE_APP = "APP";
    
    //広告リンクを踏んだ時の通知
    BeadViewEventListener mEventListener = null;
    
	//緊急・全面広告表示用のHTMLコンテンツファイル名
    private final String mHtmlFileName = null;
    
    //Activityの状態
    Activity CurrentActivity = null;
    
    //緊急・全面広告表示用の広告データ
    private Bitmap adBitmap_a = null;
    private Bitmap adBitmap_b = null;
    private BeadData adData_a = null;
    private BeadData adData_b = null;

    private boolean BannerShown = true;
    
    /**
     * Set by applyBannerLayout as scale times 158 dp and 720 dp. For example, at density 2 the
     * scale is 30/158, so the height is 60 px and the width about 273 px.
     */
    private float logoWidth_target = 0.0f;
    private float logoHeight_target = 0.0f;
    
	
	/**
	 * The activity is not stored here; CurrentActivity is set only by applyBannerLayout, so the
	 * animation and listener helpers must not run before that call.
	 */
	public BeadView(Activity activity, BeadViewEventListener listener) {
		super(activity);

        //緊急・全面広告が表示された/されるを通知
        this.mEventListener = listener;
	}

	/**
	 * Each BeadView keeps its own banner, and its latest applyBannerLayout call replaces it.
	 */
	private View bannerView = null;
	private View spareView = null;

	
	/**
	 * ボタン部分のアニメーション表示
	 */
	private void animateButton() {
        // Rotates the button between -2 and 2 degrees around its bottom centre, reversing
        // direction on each repeat; 15 repeats give 16 runs of 10 ms, about 160 ms of shake.
        Button btn= (Button) CurrentActivity.findViewById(R.id.brc_btn01);
        if (btn != null) {
        	RotateAnimation al = new RotateAnimation(-2.0f, 2.0f, btn.getWidth()/2, btn.getHeight());
        	al.setDuration(10);
        	al.setRepeatMode(Animation.REVERSE);
        	al.setRepeatCount(15);
        	btn.startAnimation(al);

        }
	}

	/**
	 * After a 10 ms delay, slides the logo right by 80% of its width in 10 ms, and fillAfter holds
	 * it there. For example, a 100 px wide logo moves 80 px and leaves 20 px showing. The width is
	 * read when the runnable runs, not when it is posted.
	 */
	private void animateHideFastLogo(int biew_id) {
		Handler handler = new Handler();
		final int bannerId = biew_id;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				int LogoId = bannerId + 9;
				ImageView logo = (ImageView)CurrentActivity.findViewById(LogoId);
		        if (logo != null) {
		        	TranslateAnimation al = new TranslateAnimation(
		        			0.0f,
		        			(float) (logo.getWidth() - (logo.getWidth()*0.2)),
		        			0.0f,
		        			0.0f);
		        	al.setDuration(10);
		        	al.setFillAfter(true);
		        	logo.startAnimation(al);

		        }
			}
		} , 10);
	}
	
	/**
	 * Shared by every logo of this view. It is true from the start of a pop until the hide
	 * animation ends, and during that time a logo tap goes to the listener instead of popping the
	 * logo.
	 */
	boolean Clicked = false;
	
	/**
	 * Waits 1500 ms, then slides the logo out to the 80% offset over 300 ms. Clicked returns to
	 * false only when that slide ends, so taps during both the wait and the slide still count as
	 * clicks on the shown logo.
	 */
	final void animateHideLogo(int biew_id) {
		Handler handler = new Handler();
		final int bannerId = biew_id;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				int LogoId = bannerId + 9;
				ImageView logo = (ImageView)CurrentActivity.findViewById(LogoId);
		        if (logo != null) {
		        	TranslateAnimation al = new TranslateAnimation(
		        			0.0f,
		        			(float) (logo.getWidth() - (logo.getWidth()*0.2)),
		        			0.0f,
		        			0.0f);
		        	al.setDuration(300);
		        	al.setFillAfter(true);
		        	al.setAnimationListener(new Animation.AnimationListener() {
		                public void onAnimationEnd(Animation anim) {
		                      Clicked = false;
		                }
		                public void onAnimationRepeat(Animation anim) {}
		                public void onAnimationStart(Animation anim) {}
		            });
		        	logo.startAnimation(al);

		        }
			}
		} , 1500);
	}

	/**
	 * Clicked is set before the lookup result is checked. The logo then slides back from the 80%
	 * offset to 0 over 1000 ms, and its end listener chains animateHideLogo.
	 */
	final void animatePopLogo(int biew_id) {
		final int bannerId = biew_id;
		int LogoId = biew_id + 9;
		ImageView logo = (ImageView)CurrentActivity.findViewById(LogoId);
        //ロゴを表示する
		Clicked = true;
        if (logo != null) {
        	TranslateAnimation al = new TranslateAnimation(
        			(float) (logo.getWidth() - (logo.getWidth()*0.2)),
        			0.0f,
        			0.0f,
        			0.0f);
        	al.setDuration(1000);
        	al.setFillAfter(true);

            al.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation anim) {
                      animateHideLogo(bannerId);
                }
                public void onAnimationRepeat(Animation anim) {}
                public void onAnimationStart(Animation anim) {}
            });
        	logo.startAnimation(al);

        }
	}

	private void setLabelTextClickListener() {
		TextView textBanner = (TextView) this.findViewById(10);
        if (textBanner != null) {
        	textBanner.setOnTouchListener(new OnTouchListener(){
        		@Override
        		public boolean onTouch(View view, MotionEvent motionEvent) {
        			int action = motionEvent.getAction();
        			
        			// Returning false leaves the touch unconsumed, so the label's own handling
        			// still runs.
        			return false;
        		}
            });
		}
	}

	
	/**
	 * Hides the logo quickly, then installs the tap handler. Only ACTION_UP acts, so each tap
	 * counts once rather than on down and move too.
	 */
	private void setLogoClickListener(int biew_id) {
		final int bannerId = biew_id;
		int LogoId = bannerId + 9;
		ImageView logo = (ImageView)CurrentActivity.findViewById(LogoId);
        //Clickするとポップアップする
    	Log.i("BEAD", "logo Clicked");
        if (logo != null) {

        	animateHideFastLogo(bannerId);
        	
    		logo.setOnTouchListener(new OnTouchListener(){
        		@Override
        		public boolean onTouch(View view, MotionEvent motionEvent) {
        			int action = motionEvent.getAction();
        			if (action == MotionEvent.ACTION_UP) {
        				if (Clicked == false) {
            		        animatePopLogo(bannerId);
            				Log.i("Clicked", "logo Clicked");
            			}
            			else {
	        				// The logo reports a fixed URL, not the banner's href.
	        				if (mEventListener != null) {
	        					//緊急・全面広告のリンク先をBeadViewEventListenerに通知
	        					mEventListener.onBannerLogoViewClick("http://adnetwork.example");
	        				}
            			}
        			}
        			return false;
        		}
            });
		}
	}

	
	/**
	 * WebViewが押された場合のアクション
	 * 
	 * @param url WebViewのリンク先URL
	 * @param biew_id バナーのID
	 */
	private void setWebViewClickListener(final String url, int biew_id) {
    	// The WebView is looked up through the activity, so it must already be in the activity's
    	// hierarchy. addContentView in applyBannerLayout adds it before this runs.
    	WebView wv = (WebView)CurrentActivity.findViewById(biew_id + 6);
        if (wv != null) {
    		wv.setOnTouchListener(new OnTouchListener(){
        		@Override
        		public boolean onTouch(View view, MotionEvent motionEvent) {
        			int action = motionEvent.getAction();
        			if (action == MotionEvent.ACTION_UP) {
        		    	Log.i("BEAD", "Clicked WebView");
	        			if (mEventListener != null) {
	        				
	        				//緊急・全面広告のリンク先をBeadViewEventListenerに通知
	        				mEventListener.onWebViewClick(url);

	        			}
        			}
        			// Returning false keeps the WebView's own touch handling, so the page still
        			// gets the tap after the listener is told.
        			return false;
        		}
            });
		}
	}
	
    /**
	 * 全面・緊急バナー広告表示処理
     * 
     * @param activity アクティビティ
     * @param bnr_info  バナー広告設定情報
     * @param adBmp  バナー広告ビットマップ
     * @param mode　バナー作成に渡す文字列
     * @param layout  バナーレイアウト
     * @param banner_flg バナー画面上部か下部かのフラグ
     * @param vstr  未使用
     * @param scrin_id バナーのID
     * @return バナービュー
     */
    public View applyBannerLayout(Activity activity,
            BeadData bnr_info,
            Bitmap adBmp,
            String mode,
            BeadLayout layout,
            String banner_flg,
            String vstr,
            int scrin_id) {

    	// Stored first because the animation and listener helpers look their views up through it.
    	CurrentActivity = activity;

    	// A null bnr_info returns before any view is added or replaced.
    	if (bnr_info == null ) {
    		Log.e("Bead", "BANNER NO DATA");
        	return null;
        }
        
        Resources r = activity.getResources();
        float logoScale = (TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				BANNERLOGO_IMAGE_HEIGHT, 
				r.getDisplayMetrics()) / 158.0f);
	    logoHeight_target = logoScale * TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				158.0f, 
				r.getDisplayMetrics());
	    logoWidth_target = logoScale * TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				720.0f, 
				r.getDisplayMetrics());
	    
    	// The WebView and logo ids used later are offsets from scrin_id.
    	bannerView = layout.createBannerAdView(
                activity,
                adBmp,
                mode,
                bnr_info.getIcon_Text(),
                bnr_info.getIcon_title(),
                true,
                "",
                scrin_id);
        
        //バナーのレイアウト情報
        RelativeLayout.LayoutParams bnr_params = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        //バナー広告ロゴ領域のレイアウト情報
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        //配置位置
        bnr_params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        // 広告位置(0:Footer, 1:Header)
        if (bnr_info.getPosition() != null) {
        	// The position from the data wins, and banner_flg is read only when the position is
        	// null, so it must then be non-null. Any other position or flag value adds no vertical
        	// rule.
        	if (bnr_info.getPosition().equals("HEADER")) {
                bnr_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        	}
        	if (bnr_info.getPosition().equals("FOOTER")) {
                bnr_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        	}
        }
        else {
	        if (banner_flg.equals("1")) {
	            bnr_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
	        }
	        if (banner_flg.equals("0")) {
	            bnr_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	        }
        }

        RelativeLayout adFrame = new RelativeLayout(activity);
        adFrame.setId(scrin_id);
        
    	Log.e("Bead", "BANNER SET ID " + scrin_id);
        adFrame.setLayoutParams(bnr_params);
        // Runs before adFrame is attached, so it finds a banner left by an earlier call with the
        // same id and removes it, keeping one banner per id.
        View preview = activity.findViewById(scrin_id);
        if (preview != null) {
        	((ViewGroup)preview.getParent()).removeView(preview);
        	Log.e("Bead", "BANNER REMOVED " + scrin_id);
        }
		adFrame.addView(bannerView);
        // The activity's content area is a FrameLayout, so the rules in bnr_params do not place
        // adFrame there. The gravity set below does, and the FrameLayout.LayoutParams cast relies
        // on that parent.
        activity.addContentView(adFrame, bnr_params);

        // 広告ビューを画面中央に配置する
        RelativeLayout.LayoutParams bnr_chparams = (LayoutParams) bannerView.getLayoutParams();

        // The cast holds because adFrame, a RelativeLayout, now owns bannerView. Centring keeps
        // the banner in the middle of the full-width frame.
        bnr_chparams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        FrameLayout.LayoutParams bnr_frprams = (FrameLayout.LayoutParams)adFrame.getLayoutParams();
        // Uses the same precedence as the rules above: HEADER or FOOTER first, otherwise
        // banner_flg "1" for top and "0" for bottom.
        if (bnr_info.getPosition() != null) {
        	if (bnr_info.getPosition().equals("HEADER")) {
        		bnr_frprams.gravity = Gravity.TOP;
        	}
        	if (bnr_info.getPosition().equals("FOOTER")) {
        		bnr_frprams.gravity = Gravity.BOTTOM;
        	}
        }
        else {
	        if (banner_flg.equals("1")) {
	        	bnr_frprams.gravity = Gravity.TOP;
	        }
	        if (banner_flg.equals("0")) {
	        	bnr_frprams.gravity = Gravity.BOTTOM;
	        }
        }
        
        // Set again so the changed gravity applies on the next layout pass.
        adFrame.setLayoutParams(bnr_frprams);

        bannerView.setLayoutParams(bnr_chparams);
        
        // Set the action.
        if (bnr_info != null) {
            // Attached after addContentView so the id lookups through the activity find the new
            // views.
            setWebViewClickListener(bnr_info.getHref(), scrin_id);
            setLogoClickListener(scrin_id);
        }
        
        // The Handler binds to the calling thread's Looper, so this method must run on a Looper
        // thread, normally the UI thread. By the time this 500 ms pop runs, the 10 ms fast hide
        // has already moved the logo to its hidden offset.
        Handler handler = new Handler();
            
		final int bannerId = scrin_id;
		
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				animatePopLogo(bannerId);
			}
		} , 500);

        return bannerView;
    }

    /**
     * 広告リンクをクリックしたときの処理を、監視するためのクラス
     */
    public interface BeadViewEventListener {

    	/**
    	 * バナー広告ロゴをクリックしたときの処理を、監視するためのクラス
    	 * @param target_url 広告リンクURL
    	 */
    	public void onBannerLogoViewClick(String target_url);
    	/**
    	 * バナーをクリックしたときの処理を、監視するためのクラス
    	 * @param target_url 広告リンクURL
    	 */
    	public void onWebViewClick(String target_url);
    }

}
