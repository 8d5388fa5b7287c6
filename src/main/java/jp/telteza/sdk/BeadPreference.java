package jp.telteza.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * How often the banner of each sid was shown, in the "bead" preferences.
 */
public final class BeadPreference {

	public static int loadShowCount(Context context, String sid) {
		return getPrefs(context).getInt("show_count_" + sid, 0);
	}

	public static void saveShowCount(Context context, String sid, int count) {
		getPrefs(context).edit().putInt("show_count_" + sid, count).commit();
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("bead", Context.MODE_PRIVATE);
	}
}
