package jp.co.selnovex.satbox.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener2 implements DialogInterface.OnKeyListener {
	
	/** ゲームアクティビティ. */
	private GameActivityBase base;
	
	/**
	 * コンストラクタ.
	 * 
	 * @param base ゲームアクティビティ
	 */
	BackKeyListener2(GameActivityBase base) {
		this.base = base;
	}
	
	/**
	 * キーリスナー処理.
	 * 
	 * @param arg0 インターフェース
	 * @param arg1 キーコード
	 * @param arg2 イベント
	 */
	@Override
	public final boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
		boolean eat = false;
		
		// Back closes the dialog and is reported as handled; every other key returns false so the
		// dialog treats it normally.
		switch (arg1) {
		case KeyEvent.KEYCODE_BACK:
			// ダイアログを閉じる
			arg0.dismiss();
			eat = true;
			break;
		}
		return eat;
	}
}
