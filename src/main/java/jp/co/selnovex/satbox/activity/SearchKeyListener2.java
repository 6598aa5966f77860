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
	 * @param dialog インターフェース
	 * @param keyCode キーコード
	 * @param event イベント
	 */
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean eat = false;
		
		switch (keyCode) {
		// The search key is reported as handled so it has no effect on the dialog; other keys pass
		// through.
		case KeyEvent.KEYCODE_SEARCH:
			eat = true;
			break;
		}
		return eat;
	}
}
