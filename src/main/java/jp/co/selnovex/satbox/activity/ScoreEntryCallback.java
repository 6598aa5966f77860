/*
 * Reports a score submission's result with a long toast built on the application context, one
 * message for success and another for failure, and changes no other state.
 */
package jp.co.selnovex.satbox.activity;

import android.widget.Toast;

import jp.co.selnovex.satbox.score.ScoreCallback;

final class ScoreEntryCallback implements ScoreCallback {

	/** ゲームアクティビティ. */
	private GameActivityBase base;

	/**
	 * コンストラクタ.
	 * 
	 * @param base ゲームアクティビティ
	 * */
	ScoreEntryCallback(GameActivityBase base) {
		this.base = base;
	}
	
	/**
	 * スコア結果コールバック.
	 * 
	 * @param result リザルトコード
	 */
	@Override
	public final void onResult(boolean result) {
		Toast toast;
		// Any false result, whatever its cause, gets the failure toast.
		if(result == true) {
			// 登録完了のトースト
			toast = Toast.makeText(base.getApplication().getApplicationContext(), 
					"Score entry completion.", Toast.LENGTH_LONG);
		} else {
			// 登録失敗のトースト
			toast = Toast.makeText(base.getApplication().getApplicationContext(), 
					"Score entry failure.", Toast.LENGTH_LONG);
		}
		// トーストを表示
		toast.show();
	}
}
