/*
 * Steps the loading screen's background through four images, one per message, by reading the
 * owner's frame counter, advancing it and wrapping it from 4 back to 0. While the owner is not
 * finished it queues the next message 200 ms later on the owner's handler, and once finished it
 * hides the logo instead.
 */
package jp.co.selnovex.satbox.screen;

import android.os.Handler;
import android.os.Message;

import jp.co.selnovex.satbox.putidora.R;

/**
 * 背景画像のアニメーションを動かすハンドラです。
 * 
 */
final class BgAnimHandler extends Handler {

	// 所有者
	private LoadingScreen owner;

	/**
	 * コンストラクタ
	 * 
	 * @param owner
	 */
	BgAnimHandler(LoadingScreen owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (owner.mFrame) {
		case 0:
			owner.mLogoViews[0].setBackgroundResource(R.drawable.bg_init_1);
			break;

		case 1:
			owner.mLogoViews[0].setBackgroundResource(R.drawable.bg_init_2);
			break;

		case 2:
			owner.mLogoViews[0].setBackgroundResource(R.drawable.bg_init_3);
			break;

		case 3:
			owner.mLogoViews[0].setBackgroundResource(R.drawable.bg_init_4);
			break;
		}
		
		owner.mFrame++;
		
		if (3 < owner.mFrame) {
			owner.mFrame = 0;
		}
		
		if (!owner.mFinished) {
			owner.mHandler.sendEmptyMessageDelayed(0, 200);
		} else {
			owner.hideLogo();
		}
	}
	
}
