package jp.telteza.sdk.utilities;

import android.content.Context;

public final class MathUtil {

	/** dp to whole pixels of the screen's density */
	public static int convertDpToPixel(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
