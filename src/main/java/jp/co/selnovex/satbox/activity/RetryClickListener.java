package jp.co.selnovex.satbox.activity;

import android.content.DialogInterface;

import jp.co.selnovex.satbox.screen.ResultScreen;

final class RetryClickListener implements DialogInterface.OnClickListener {
	
	/** ゲームアクティビティ. */
	private GameActivityBase base;
	
	/**
	 * コンストラクタ.
	 * 
	 * @param base ゲームアクティビティ
	 */
	RetryClickListener(GameActivityBase base) {
		this.base = base;
	}
	
	/**
	 * クリックリスナー処理.
	 * 
	 * @param dialog インターフェース
	 * @param which クリック対象
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// A retry is only prepared when no score submission is in progress; clicks during a
		// submission are ignored.
		if (base.submitting == false) {
			// スコア再登録の準備
			ResultScreen.unlockInput();
		}
	}
}
