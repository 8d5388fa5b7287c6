/*
 * Shows a set of icon ads, each inside a caller-supplied LinearLayout, by handing loading to an
 * IconLoader keyed by an integer index. The calls run in order: setupIconLoader posts creation of
 * the loader to the UI thread, addIcon registers each layout under the next index, start and stop
 * drive loading, and release unregisters every index and drops the state. When content arrives for
 * an index, its bitmap goes into that layout's tagged ImageView on the UI thread, and refreshing
 * for that index continues only while the layout is shown.
 */
package jp.maru.mrd.astawall;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jp.maru.mrd.IconContent;
import jp.maru.mrd.IconHandler;
import jp.maru.mrd.IconLoader;

public class MrdAstaWallIconAd implements IconHandler<Integer> {
	/**
	 * Null until the runnable posted by setupIconLoader runs, and again after release; start,
	 * stop, addIcon and release check it before use.
	 */
	IconLoader<Integer> mIconLoader;
	/**
	 * Entry i is the layout registered under handler tag i, because addIcon appends to this list
	 * and increments mIconCount together.
	 */
	ArrayList<LinearLayout> mIconLayouts;

	/**
	 * Held weakly so this object does not keep the Activity alive; it is used only to post work to
	 * the UI thread.
	 */
	private WeakReference<Activity> mActRef;
    private Runnable mLoadedCallback;

	String mMediaCode;
    Context mContext;

	int refreshInterval;
	private int mIconCount;

    /**
     * 1つ以上のアイコンを表示するために利用される
     */
	public MrdAstaWallIconAd(Activity activity, Context context,
                             String mediaCode, int refreshInterval) {
		mActRef = new WeakReference<Activity>(activity);
        mContext = context;
		mMediaCode = mediaCode;
		this.refreshInterval = refreshInterval;
	}

	/**
	 * Animates from fromAlpha to fully opaque; fillAfter is false, so the view's own alpha applies
	 * again once the animation ends.
	 */
	final void startAlphaAnime(View view, float fromAlpha, long duration) {
		final AlphaAnimation anim = new AlphaAnimation(fromAlpha, 1f);
		anim.setDuration(duration);
		anim.setFillAfter(false);
		view.startAnimation(anim);
	}

    /******************
     * IconHandler
     ******************/
    @Override
    public void iconLoaderDidFailToLoad(IconLoader<Integer> iconLoader,
            Integer tag) {

    }

    @Override
    public void iconLoaderDidReceiveContent(final IconLoader<Integer> iconLoader,
            final Integer tag, final IconContent content) {
        // MEMO: setImageBitmap by UIThread
        mActRef.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The tag is the index that addIcon passed to putIconHandler, so it selects the
                // matching layout.
                int countIndexer = tag.intValue();
                LinearLayout iconLayout = mIconLayouts.get(countIndexer);

                ImageView imageView = (ImageView) iconLayout.findViewWithTag(IconLoader.TAG_IMAGE_ICON);
                if (imageView != null) {
                    imageView.setImageBitmap(content.image);
                }

                // MEMO: the showing of banner is dynamic, turning the refresh on or off based on the visiblity.
                if (iconLayout.isShown()) {
                    iconLoader.onViewChangedIcon(tag);
                }
                else {
                    iconLoader.pauseRefreshIcon(tag);
                }
            }
        });

        // The callback is read and cleared before it runs, so it fires only for the first content
        // received, on the delivering thread rather than inside the UI runnable.
        if(mLoadedCallback!=null) {
            final Runnable run = mLoadedCallback;
            mLoadedCallback = null;
            run.run();
        }
    }

    @Override
    public void iconLoaderClearContent(IconLoader<Integer> iconLoader, Integer tag) { }

    /**
     * 使用が終わったらリリースする
     */
    public void release()
    {
        if (mIconLoader != null) {
            mIconLoader.stopLoading();

            // Indices 0 to mIconCount-1 are exactly the ones that addIcon passed to
            // putIconHandler.
            for (int i = 0; i < mIconCount; i++) {
                mIconLoader.removeIconHandler(i);
            }
        }
        mIconLoader = null;
        mIconLayouts = null;
        mIconCount = 0;
        mLoadedCallback = null;
    }

    /**
     * <p>Set callback to run on first icon loaded.</p>
     * <p>You should call this method before {@link #start()}</p>
     */
    public void setLoadedCallback(Runnable loadedCallback){
        mLoadedCallback = loadedCallback;
    }

    /**
     * アイコンの個数をセットしIconLoaderのインスタンスを生成する
     */
    public void setupIconLoader() {
        // addIcon does nothing until the posted runnable assigns mIconLoader, so layouts added
        // before it runs on the UI thread are not registered.
        mIconCount = 0;
        mIconLoader = null;

        mActRef.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIconLoader = new IconLoader<Integer>(mMediaCode, mContext);
                mIconLoader.setRefreshInterval(refreshInterval);
            }
        });
	}

	/**
	 * アイコン表示処理開始
	 */
	public void start() {
		if (mIconLoader != null) {
			mIconLoader.startLoading();
		}
	}

	/**
	 * アイコン表示処理一時停止
	 */
	public void stop() {
		if (mIconLoader != null) {
			mIconLoader.stopLoading();
		}
	}

	/**
	 * アイコンを登録する
	 */
	public void addIcon(View iconLayout) {
		if (null == mIconLoader || null == iconLayout
			|| iconLayout instanceof LinearLayout == false) {
			return;
		}

		final LinearLayout fixedLayout = (LinearLayout) iconLayout;
		// The index is captured here so each click listener keeps reporting its own layout's index
		// after more icons are added.
		final int currentIconCount = mIconCount;

		fixedLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mIconLoader.didSelectAtIndex(currentIconCount);
			}
		});

		fixedLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
                    // ACTION_DOWN runs a zero-length animation at full alpha, ACTION_UP fades in
                    // from transparent over 250 ms, and ACTION_CANCEL restores the layout at once.
                    startAlphaAnime(fixedLayout, 1f, 0);
                    break;
                case MotionEvent.ACTION_UP:
                    startAlphaAnime(fixedLayout, 0f, 250);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    startAlphaAnime(fixedLayout, 0f, 0);
                    break;
				}
				// Returning false leaves the event unconsumed, so the click listener still
				// receives the tap.
				return false;
			}
		});

		if (mIconLayouts == null) {
			mIconLayouts = new ArrayList<LinearLayout>();
		}

		mIconLayouts.add((LinearLayout) iconLayout);

		mIconLoader.putIconHandler(mIconCount++, this);
	}
}
