package jp.co.selnovex.satbox.util;

import android.content.Context;

/**
 * ゲームのデータとして Android のプリファレンスを読み書きし，
 * ユーザの設定を参照や操作する．
 */
public final class GamePreferences extends PrefsBase {
	/**
	 * コンストラクタ．
	 * 当クラスを生成時に，当アプリで起動した回数を記録する．
	 * @param context Android SDK のアプリケーションコンテキスト．
	 */
	public GamePreferences(final Context context) {
		super(context);
		// Each construction adds one play until the count reaches 9999, where it stops.
		if (9999 > getValue("PlayCnt")) {
			setValue("PlayCnt", getValue("PlayCnt") + 1);
		}
	}

	/**
	 * BGM 状態を取得する．
	 * @return BGM が有効なら true．
	 */
	public final boolean isBgmOn() {
		return prefs.getBoolean("BGM", true);
	}

	/**
	 * SE 状態を取得する．
	 * @return SE が有効なら true．
	 */
	public final boolean isSeOn() {
		return prefs.getBoolean("SE", true);
	}

	/**
	 * 指定されたキーの値を取り出し，現在の設定値よりも低い値の場合は，
	 * 指定された値に置き換える．
	 * @param key プリファレンスのキー．
	 * @param value 格納する値．
	 */
	public final void storeMinimum(final String key, final long value) {
		// An absent key reads as 359999999, so the first value stored below that always replaces
		// it; getBestTime uses the same default.
		long current = prefs.getLong(key, 359999999);
		if (current > value) {
			setValue(key, value);
		}
	}

	/**
	 * ベストタイムを取り出す．
	 * @param key プリファレンスのベストタイムのキー．
	 * @return 保存されているベストタイム．
	 */
	public final long getBestTime(final String key) {
		return prefs.getLong(key, 359999999);
	}
}
