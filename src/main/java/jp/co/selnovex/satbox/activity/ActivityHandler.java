package jp.co.selnovex.satbox.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler {

	/** アクティビティ. */
	private SATBOXActivity activity;

	/**
	 * コンストラクタ.
	 * 
	 * @param activity アクティビティ
	 */
	ActivityHandler(SATBOXActivity activity) {
		this.activity = activity;
	}

	/**
	 * メッセージハンドリング.
	 * 
	 * @param msg メッセージ
	 */
	@Override
	public final void handleMessage(Message msg) {
		// Codes: 1 fades the logo in, 2 fades it out, 3 opens the game screen and finishes
		// this activity; any other code is ignored.
		switch (msg.what) {
		case 1:
			activity.fadeIn();
			break;
		case 2:
			activity.fadeOut();
			break;
		case 3:
			// ゲーム画面へ遷移
			try {
				Intent intent = new Intent(activity.getApplicationContext(), PutidoraActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
				activity.finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
