package jp.co.selnovex.satbox.score;

/**
 * アプリケーション独自の非同期処理が処理を完了したことを，
 * 指定した呼び出し先に通知する．
 */
public interface ScoreCallback {
	/**
	 * アプリケーション独自の非同期処理の実行結果に従って，
	 * 処理を行う．
	 * @param success 非同期処理の実行結果．
	 */
	void onResult(boolean success);
}
