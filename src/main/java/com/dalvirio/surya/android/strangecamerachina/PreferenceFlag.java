/*
 * Names boolean flags whose constant names form AppPreferences keys, so renaming one resets it.
 */
package com.dalvirio.surya.android.strangecamerachina;

public enum PreferenceFlag {
	/**チュートリアルダイアログを表示済みかどうか
	 * */
	DidShowTutorialDialog,
}
