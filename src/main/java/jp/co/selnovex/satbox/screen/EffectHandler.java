/*
 * Whatever the message holds, it shifts the texture of the owner's third widget, a ResultBanner,
 * to offset (0.5, 0.25).
 */
package jp.co.selnovex.satbox.screen;

import android.os.Handler;
import android.os.Message;

import jp.co.selnovex.satbox.sprite.ResultBanner;

/**
 * エフェクト用のハンドラ
 * 
 */
final class EffectHandler extends Handler {

	private ResultScreen owner;

	EffectHandler(ResultScreen owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// テクスチャー位置をずらす
		((ResultBanner) owner.mWidgets.get(2)).setTexPosition(0.5f, 0.25f);
	}

}
