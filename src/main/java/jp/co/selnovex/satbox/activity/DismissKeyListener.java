/*
 * Dialog key listener that makes the Back key close the dialog it is attached to and reports that
 * key as consumed, so the dialog handles every other key in its usual way.
 */
package jp.co.selnovex.satbox.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DismissKeyListener implements DialogInterface.OnKeyListener {
	
	/** ゲームアクティビティ. */
	private GameActivityBase base;
	
	/**
	 * コンストラクタ.
	 * 
	 * @param base ゲームアクティビティ
	 */
	DismissKeyListener(GameActivityBase base) {
		this.base = base;
	}
	
	/**
	 * キーリスナー処理.
	 * 
	 * @param dialog インターフェース
	 * @param keyCode キーコード
	 * @param event イベント
	 */
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean eat = false;
		
		// Back closes the dialog and is reported as handled; every other key returns false so the
		// dialog treats it normally.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// ダイアログを閉じる
			dialog.dismiss();
			eat = true;
			break;
		}
		return eat;
	}
}
