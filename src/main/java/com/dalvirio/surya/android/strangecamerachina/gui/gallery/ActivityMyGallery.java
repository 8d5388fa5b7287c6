/*
 * Hosts the photo gallery screen: it sets up the action bar, picks an ad provider from the stored
 * preference and opens a DetailFragment at the first photo. The fragments reach back to it through
 * DetailProvider and ListProvider, which it implements by wrapping itself in new host objects. The
 * ad type is read from preferences again in each lifecycle callback, so the create, pause, resume
 * and destroy branches only pair up while that preference stays the same.
 */
package com.dalvirio.surya.android.strangecamerachina.gui.gallery;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.google.a.a.a.aq;
import com.google.android.gms.ads.AdView;
import com.dalvirio.surya.android.strangecamerachina.AppPreferences;
import com.dalvirio.surya.android.strangecamerachina.MyApplication;
import com.dalvirio.surya.android.strangecamerachina.R;
import com.dalvirio.surya.android.strangecamerachina.camera.BannerAdLoader;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;

public class ActivityMyGallery extends ActionBarActivity implements DetailProvider, ListProvider {

	/**
	 * Built only by initIconLoader, so it stays null unless the ad type was asta when onCreate
	 * ran; onPause and onResume use it under that same asta test, once it is built.
	 */
	private IconLoader<Integer> iconLoader = null;

	/**
	 * Binds the two icon cells of the layout to one loader, and the early return keeps a second
	 * call from building another. It looks the cells up with findViewById, so it must run after
	 * setContentView.
	 */
	private void initIconLoader() {
		if(iconLoader!=null) {
			return;
		}
		int cells[] = new int[]{R.id.myCell1, R.id.myCell2};
		iconLoader = new IconLoader<Integer>("YOUR_ASTA_MEDIA_CODE", this);
		iconLoader.setRefreshInterval(10);
		for(int i=0; i<cells.length; i++) {
			IconCell c = (IconCell)findViewById(cells[i]);
			c.addToIconLoader(iconLoader);
			
			//アイコン下書き体色の設定
			c.setTitleColor(0x00000000);
			c.setTitleShadowColor(0x00000000);
		}
	}
	/**
	 * Called by ListFragment in onAttach; each call returns a new host wrapping this activity.
	 */
	@Override
	public final ListHost createListHost() {
		return new ActivityListHost(this);
	}

	/**
	 * Called by DetailFragment in onAttach, in the same way as createListHost.
	 */
	@Override
	public final DetailHost createDetailHost() {
		return new ActivityDetailHost(this);
	}

	/**
	 * setContentView comes before the ad setup because initIconLoader looks up its icon cells in
	 * that layout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Screen name for analytics.
		MyApplication.getTracker().a("&cd", "MyGallery Screen");
        
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setSubtitle(R.string.title_mygallery);
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_colorPrimary_alpha)));
		getSupportActionBar().setElevation(0.0F);
		setContentView(R.layout.activity_mygallery);
		String adType = AppPreferences.getMyGalleryScreenAdType(getApplicationContext());
		if(adType.equals("asta")) {
			initIconLoader();
		} else {
			BannerAdLoader.showAd(this, adType);
		}
		// Only on a fresh start; after recreation the fragment manager restores the fragment
		// already shown, and replacing it would drop its saved page.
		if (savedInstanceState == null) {
			
			//一番上に戻るときスタックを空にする			
			getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// The screen opens on the detail pager at index 0 of PhotoFiles.listPhotos, not on the
			// grid, and with no back stack entry, so back from here leaves the activity.
			transaction.replace(R.id.fragmentContainer, DetailFragment.newInstance(0), DetailFragment.TAG);
			transaction.commit();
		}
	}

	/**
	 * Only banner ads are destroyed here; the asta icon loader is only stopped, in onPause.
	 */
	@Override
	protected void onDestroy() {
		String adType = AppPreferences.getMyGalleryScreenAdType(getApplicationContext());
		if(!adType.equals("asta")) {
			BannerAdLoader.destroyAd(this, adType);
		}
		super.onDestroy();
	}
	
	/**
	 * Home acts like the back key: from a detail page opened from the grid it returns to the grid,
	 * otherwise it leaves the activity.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean r;
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			r = true;
			break;
		default:
			r = super.onOptionsItemSelected(item);
			break;
		}
		return r;
	}


	/**
	 * Pauses whichever provider the preference names: asta stops the icon loader, admob pauses
	 * each AdView child of adContainer, i-mobile stops all its ads, and nend and inmobi do
	 * nothing.
	 */
	@Override
	protected void onPause() {
		String adType = AppPreferences.getMyGalleryScreenAdType(getApplicationContext());
		if(adType.equals("asta")) {
			if(iconLoader != null) {
				iconLoader.stopLoading();
			}
		} else {
			ViewGroup adContainer = (ViewGroup) findViewById(R.id.adContainer);
			
			if(adType.equals("nend")) {
				
			} else if (adType.equals("admob")) {
				for (int i=0; i<adContainer.getChildCount(); ++i) {
			      if (adContainer.getChildAt(i) instanceof AdView) {
			    	  AdView v = (AdView)adContainer.getChildAt(i);
			    	  v.pause();
			      }
			    }
			} else if(adType.equals("i-mobile")) {
				ImobileSdkAd.stopAll();
			} else if(adType.equals("inmobi")) {
				
			}
		}
		super.onPause();
	}

	/**
	 * Mirrors onPause after super.onResume: asta starts the icon loader, admob resumes each AdView
	 * in adContainer and i-mobile starts all its ads.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		String adType = AppPreferences.getMyGalleryScreenAdType(getApplicationContext());
		if(adType.equals("asta")) {
			if(iconLoader != null) {
				iconLoader.startLoading();
			}
		} else {
			ViewGroup adContainer = (ViewGroup) findViewById(R.id.adContainer);
			
			if(adType.equals("nend")) {
				
			} else if (adType.equals("admob")) {
				for (int i=0; i<adContainer.getChildCount(); ++i) {
			      if (adContainer.getChildAt(i) instanceof AdView) {
			    	  AdView v = (AdView)adContainer.getChildAt(i);
			    	  v.resume();
			      }
			    }
			} else if(adType.equals("i-mobile")) {
				ImobileSdkAd.startAll();
			} else if(adType.equals("inmobi")) {
				
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		MyApplication.getTracker().a(aq.b().a());
	}
}
