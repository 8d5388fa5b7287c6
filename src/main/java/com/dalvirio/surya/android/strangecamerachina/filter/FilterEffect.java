/*
 * Base for the camera's distortion effects: each subclass passes its SKU, icon resource and
 * premium flag to the constructor and builds a GPUImage filter chain for a strength position.
 * isUnlocked checks the SKU through AppPreferences, so the dry-run override there applies.
 * allFilters is the list SkuStore.clearPurchases walks.
 */
package com.dalvirio.surya.android.strangecamerachina.filter;

import android.content.Context;

import com.dalvirio.surya.android.strangecamerachina.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public abstract class FilterEffect {

	public int iconRes;
	public String sku = null;
	public boolean premium;

	public FilterEffect(String sku, int iconRes, boolean premium) {
		this.sku = sku;
		this.iconRes = iconRes;
		this.premium = premium;
	}

	/**
	 * Each subclass shown maps pos 0 and 1 to weaker strengths and any other value to full
	 * strength, returning a new group on every call.
	 */
	public abstract GPUImageFilter createGpuFilter(int pos);

	/** フィルターのアンロック状態を返す
	 * */
	public final boolean isUnlocked(Context context) {
		return AppPreferences.isSkuUnlocked(context, this.sku);
	}
	

	/** すべてのフィルターオブジェクトのリストを返す
	 * */
	public static List<FilterEffect> allFilters() {
		// A new list and new filter objects are built on each call; a filter not added here is
		// skipped by SkuStore.clearPurchases.
		List<FilterEffect> efx = new ArrayList<FilterEffect>();
		efx.add(new PentagonFilter());
		efx.add(new MouthFilter());
		efx.add(new CheeksFilter());
		efx.add(new SquareFilter());
		efx.add(new TitanFilter());
		efx.add(new ForTwoFilter());
		efx.add(new ForThreeFilter());
		efx.add(new DinosaurFilter());
		efx.add(new AlienFilter());
		efx.add(new CenterFilter());
		efx.add(new WitchFilter());
		efx.add(new LongerFilter());
		efx.add(new NoseFilter());
		efx.add(new ForeheadFilter());
		efx.add(new DroopyFilter());
		efx.add(new StrongFilter());
		efx.add(new FishFilter());
		efx.add(new UglyFilter());
		efx.add(new MirrorHorizontalFilter());
		efx.add(new MirrorVerticalFilter());
		efx.add(new MirrorHorizontalTwoFilter());
		efx.add(new MirrorVerticalTwoFilter());
		efx.add(new SixEyesFilter());
		efx.add(new KigurumiFilter());
		return efx;
	}
}
