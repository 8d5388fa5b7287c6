/*
 * Stores app state as typed values in the private 'static_preference' file: SKU and flag booleans
 * under 'sku_' and 'flag_' prefixed keys, plus filter index, picture orientation, scroll and
 * display size, marquee text, ad type strings and a required app version. Every accessor goes
 * through getPrefs, so callers may pass any Context. Setters are synchronized on the class and use
 * commit, which writes to disk before returning and so blocks the caller; getters are
 * unsynchronized. The SKU and flag setters only write true, so nothing here locks a SKU again or
 * clears a flag.
 */
package com.dalvirio.surya.android.strangecamerachina;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppPreferences {
	/**
	 * Name of the preference file; changing it starts from an empty file, so every getter falls
	 * back to its default.
	 */
	private static String prefName = "static_preference";

	/** <h1>AppPreferences.java</h1>
	 * 指定したスキュが使用可能であるかどうかの真偽値を値で返すよ
	 * @param context アプリのコンテキスト
	 * */		
	public static boolean isSkuUnlocked(Context context, String sku) {
		// In dry-run builds every SKU reports as unlocked without reading storage, which also
		// makes the 'filters' check in MyApplication pass.
		if (BuildFlags.dryRun) {
			return true;
		}
		// Shares the 'sku_' key format with SkuStore, but the two classes read different files; a
		// null sku becomes the key 'sku_null'.
		String key = "sku_" + sku;
		return getPrefs(context).getBoolean(key, false);
	}

	/** 指定したスキュを使用可能にするよ
	 * */
	public static synchronized void unlockSku(Context context, String sku) {
		String key = "sku_" + sku;
		// Writing true for an already unlocked SKU leaves it unchanged, so repeating the call at
		// each launch only costs the disk write.
		getPrefs(context).edit().putBoolean(key, true).commit();
	}

	/** <h1>AppPreferences.java</h1>
	 * 指定したフラグキーの真偽値を値で返すよ
	 * @param context アプリのコンテキスト
	 * */		
	public static boolean isFlagSet(Context context, PreferenceFlag flag) {
		// The enum constant's name becomes part of the key, for example
		// 'flag_DidShowTutorialDialog', so renaming a constant makes its stored flag read false
		// again.
		String key = "flag_" + flag.toString();
		return getPrefs(context).getBoolean(key, false);
	}

	/** <h1>AppPreferences.java</h1>
	 * 指定したフラグ情報をセットするよ。
	 * @param context アプリのコンテキスト
	 * */
	public static synchronized void setFlag(Context context, PreferenceFlag flag) {
		String key = "flag_" + flag.toString();
		getPrefs(context).edit().putBoolean(key, true).commit();
	}
	
	// ---------------------------------------------------------------------------------

	/** 最後に使用したフィルター効果（インデックス値で）を返すよ
	 * @return フィルターのインデックス */
	public static int getFilterIndex(Context context) {
		// Defaults to 0 when nothing was saved; the stored value is not checked against the number
		// of filters.
		return getPrefs(context).getInt("filter_index", 0);
	}

	/** 現在使用しているフィルター効果（インデックス値で）を保存するよ
	 * @param pos フィルターのインデックス　*/
	public static synchronized void setFilterIndex(Context context, int pos) {
		getPrefs(context).edit().putInt("filter_index", pos).commit();
	}

	/** 最後に使用した画像の向きを返すよ */
	public static int getLastPictureOrientation(Context context) {
		return getPrefs(context).getInt("last_picture_orientation", 0);
	}

	/** 表示された最後の画像の向きを保存する　*/
	public static synchronized void setLastPictureOrientation(Context context,
			int orientation) {
		getPrefs(context).edit().putInt("last_picture_orientation", orientation)
				.commit();
	}

	/** 保存したスクロール位置（x）を返すよ */
	public static int getScrollX(Context context) {
		return getPrefs(context).getInt("scroll_x", 0);
	}

	/** スクロール位置（x）を保存するよ */
	public static synchronized void setScrollX(Context context, int x) {
		getPrefs(context).edit().putInt("scroll_x", x).commit();
	}

	/** 保存した表示幅を返すよ */
	public static int getDisplayWidth(Context context) {
		// Falls back to 480 until setDisplayWidth has run once.
		return getPrefs(context).getInt("display_width", 480);
	}

	/** 表示幅を保存するよ */
	public static synchronized void setDisplayWidth(Context context, int width) {
		getPrefs(context).edit().putInt("display_width", width).commit();
	}

	/** 表示高さを保存するよ */
	public static synchronized void setDisplayHeight(Context context, int height) {
		getPrefs(context).edit().putInt("display_height", height).commit();
	}

	/** スクロール可能のテロップを表示するときのメッセージを保存するよ */
	public static synchronized void setMarqueeMessage(Context context,
			String msg) {
		getPrefs(context).edit().putString("marquee_msg", msg).commit();
	}

	/** スクロール可能のテロップを表示するときのメッセージを返すよ */
	public static String getMarqueeMessage(Context context) {
		// Returns null when no message has been saved, so callers must handle a missing marquee.
		return getPrefs(context).getString("marquee_msg", null);
	}


	// ---------------------------------------------------------------------------------
	// 広告の種類
	
	/** バナー広告の種類を保存するよ */
	public static synchronized void setBannerType(Context context, String type) {
		getPrefs(context).edit().putString("banner_type", type).commit();
	}

	/** バナー広告の種類を返すよ */
	public static String getBannerType(Context context) {
		// Banner and interstitial types share one default string, while the gallery and icon types
		// below share another; stored strings are returned without validation.
		return getPrefs(context).getString("banner_type", "admob");
	}

	/** インタースティシャル広告の種類を保存するよ */
	public static synchronized void setInterstitialAdType(Context context,
			String type) {
		getPrefs(context).edit().putString("interstitial_ad_type", type)
				.commit();
	}

	/** インタースティシャル広告の種類を返すよ */
	public static String getInterstitialAdType(Context context) {
		return getPrefs(context).getString("interstitial_ad_type", "admob");
	}
	
	/** マイギャラリー画面広告の種類を保存するよ */
	public static synchronized void setMyGalleryScreenAdType(Context context, String type) {
		getPrefs(context).edit().putString("mygallery_screen_ad_type", type).commit();
	}
	
	/** マイギャラリー画面広告の種類を返すよ */
	public static String getMyGalleryScreenAdType(Context context) {
		return getPrefs(context).getString("mygallery_screen_ad_type", "asta");
	}
	
	public static synchronized void setIconAdType(Context context, String type) {
		getPrefs(context).edit().putString("icon_ad_type", type).commit();
	}
	
	public static String getIconAdType(Context context) {
		return getPrefs(context).getString("icon_ad_type", "asta");
	}
	
	// ---------------------------------------------------------------------------------

	/** プリファレンスを返すよ
	 * */
	private static SharedPreferences getPrefs(Context context) {
		// The application context makes every caller open the same file, and MODE_PRIVATE limits
		// access to this app.
		return context.getApplicationContext().getSharedPreferences(prefName,
				Context.MODE_PRIVATE);
	}

	/** アプリの必須バージョンを保存するよ　*/
	public static synchronized void setAppRequiredVersion(Context context,
			int version) {
		getPrefs(context).edit().putInt("app_required_version", version)
				.commit();
	}

	/** アプリの必須バージョンを返すよ（未設定なら -1）
	 * */
	public static int getAppRequiredVersion(Context context) {
		// -1 marks that no required version has been saved yet.
		return getPrefs(context).getInt("app_required_version", -1);
	}
}
