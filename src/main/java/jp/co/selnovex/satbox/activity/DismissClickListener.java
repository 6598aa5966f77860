package jp.co.selnovex.satbox.activity;

import android.content.DialogInterface;

/**
 * Button listener that just closes the dialog it belongs to, whichever button was pressed.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {

	/** ゲームアクティビティ. */
	private GameActivityBase base;

	/**
	 * コンストラクタ.
	 * 
	 * @param base ゲームアクティビティ
	 */
	DismissClickListener(GameActivityBase base) {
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
		// ダイアログを閉じる
		dialog.dismiss();
	}
}
