/*
 * Keeps SKU booleans in a separate 'free_trial' preference file, using the same 'sku_' key scheme
 * as AppPreferences but not the same storage. clearPurchases builds every filter from
 * FilterEffect.allFilters and writes false for each one's sku, so afterwards isSkuUnlocked here
 * returns false for all of them, while the values AppPreferences reads stay untouched.
 */
package com.dalvirio.surya.android.strangecamerachina;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvirio.surya.android.strangecamerachina.filter.FilterEffect;

import java.util.List;

public final class SkuStore {
	/** お試し状態を保存するプリファレンス名
	 * */
    private static String prefName = "free_trial";
	
	/** すべてのSKUをクリアするよ
	 * */
	public static void clearPurchases(Context context) {
		List<FilterEffect> efx = FilterEffect.allFilters();
		for (FilterEffect ef : efx) {
			revokeSku(context, ef.sku);
		}
	}
			
	/** <h1>SkuStore.java</h1>
	 * 指定したスキュが使用可能であるかどうかの真偽値を値で返すよ
	 * @param context アプリのコンテキスト
	 * */		
	public static boolean isSkuUnlocked(Context context, String sku) {
		String key = "sku_" + sku;
		return getPrefs(context).getBoolean(key, false);
	}
	
	private static SharedPreferences getPrefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(prefName,
				Context.MODE_PRIVATE);
	}


	private static synchronized void revokeSku(Context context, String sku) {
		String key = "sku_" + sku;
		getPrefs(context).edit().putBoolean(key, false).commit();
	}	
}
