/*
 * Wraps the private "SaveData" SharedPreferences file. Its typed getters return 0, 0L, "" or false
 * for missing keys, and each setter opens an editor and commits one value synchronously. getValue
 * and the int setValue are aliases for getInt and putInt. The long setValue has no alias getter,
 * so keys written with it are read back with getLong.
 */
package jp.co.selnovex.satbox.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Android のプリファレンスを読み書きする基底クラス．
 * 各キーは一つの型で保存する（"PlayCnt" 等は int，"PlayTime" や "*Time" は long）．
 */
public class PrefsBase {
	/**
	 * Android SDK のプリファレンス．
	 */
	protected final SharedPreferences prefs;

	/**
	 * コンストラクタ．
	 * @param context Android SDK のアプリケーションコンテキスト．
	 */
	public PrefsBase(final Context context) {
		prefs = context.getSharedPreferences("SaveData", Context.MODE_PRIVATE);
	}

	public final int getValue(final String key) {
		return getInt(key);
	}

	public final void setValue(final String key, final int value) {
		putInt(key, value);
	}

	public final void setValue(final String key, final long value) {
		// Reading a key stored here with getInt throws ClassCastException, as SharedPreferences
		// does whenever the requested type differs from the stored one.
		prefs.edit().putLong(key, value).commit();
	}

	public final int getInt(final String key) {
		return prefs.getInt(key, 0);
	}

	public final void putInt(final String key, final int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public final long getLong(final String key) {
		return prefs.getLong(key, 0L);
	}

	public final String getString(final String key) {
		return prefs.getString(key, "");
	}

	public final void putString(final String key, final String value) {
		prefs.edit().putString(key, value).commit();
	}

	public final boolean getBoolean(final String key) {
		return prefs.getBoolean(key, false);
	}

	public final void putBoolean(final String key, final boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}
}
