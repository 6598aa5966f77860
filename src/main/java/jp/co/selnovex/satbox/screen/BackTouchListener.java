/*
 * Touch listener for a ResultScreen button: on finger-down it plays sound effect 1 and asks the
 * owner to hide its ranking, consuming that event, while every other action returns false.
 */
package jp.co.selnovex.satbox.screen;

import android.view.MotionEvent;
import android.view.View;

import jp.co.selnovex.satbox.sound.SoundManager;

/**
 * 結果画面のボタンのタッチリスナーです。
 * 
 */
final class BackTouchListener implements View.OnTouchListener {

	// 所有者
	private ResultScreen owner;

	/**
	 * コンストラクタ
	 * @param owner 所有者（ResultScreen）
	 */
	BackTouchListener(ResultScreen owner) {
		this.owner = owner;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// SEを鳴らす
			SoundManager.playSound(1);
			owner.hideRanking();
			return true;			
		default:
			break;
		}
		return false;
	}

}
