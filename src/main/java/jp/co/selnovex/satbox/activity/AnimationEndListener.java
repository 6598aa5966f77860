package jp.co.selnovex.satbox.activity;

import android.view.animation.Animation;

/** 画像アニメーション終了リスナー */
final class AnimationEndListener implements Animation.AnimationListener {

	/** アクティビティ. */
	private SATBOXActivity activity;

	/**
	 * コンストラクタ.
	 *
	 * @param activity アクティビティ
	 */
	AnimationEndListener(SATBOXActivity activity) {
		// Kept so the end of the animation can post message 2 to the activity's handler, which
		// ActivityHandler turns into fadeOut() one second later.
		this.activity = activity;
	}

    /**
     * アニメーション終了イベント処理.
     *
     * @param animation アニメーション
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
		// ハンドラにメッセージを送信
		activity.handler.sendEmptyMessageDelayed(2, 1000L);
	}

	/**
	 * アニメーション繰り返しイベント処理.
	 *
	 * @param animation アニメーション
	 */
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	/**
	 * アニメーション開始イベント処理.
	 *
	 * @param animation アニメーション
	 */
	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
