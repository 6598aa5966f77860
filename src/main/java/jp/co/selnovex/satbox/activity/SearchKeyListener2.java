package jp.co.selnovex.satbox.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyListener2 implements DialogInterface.OnKeyListener {
	
	/** ゲームアクティビティ. */
	private GameActivityBase base;
	
	/**
	 * コンストラクタ.
	 * 
	 * @param base ゲームアクティビティ
	 */
	SearchKeyListener2(GameActivityBase base) {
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
		
		switch (arg1) {
		// The search key is reported as handled so it has no effect on the dialog; other keys pass
		// through.
		case KeyEvent.KEYCODE_SEARCH:
			eat = true;
			break;
		}
		return eat;
	}
}
