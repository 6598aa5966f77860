/*
 * Updates the left and right page arrows of a StageSelectScreen whenever a message arrives; the
 * message content is ignored. It reads the owner's package-visible fields directly: hidden,
 * selectedWorld, gallery, headerImages and arrowAnimation.
 */
package jp.co.selnovex.satbox.screen;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 矢印の表示/非表示.
 */
final class PageArrowHandler extends Handler {
	/** 親. */
	private StageSelectScreen owner;

	/**
	 * コンストラクタ.
	 * @param owner 親コンポーネント.
	 */
	PageArrowHandler(final StageSelectScreen owner) {
		// The owner is kept for the handler's lifetime and read on each message.
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		//処理が可能なのはステージ選択画面時のみ
		if (owner.hidden == false) {
			// With a gallery of 5 pages: world 0 hides the left arrow (headerImages[1]), world 4
			// hides the right one (headerImages[2]), and world 2 shows and animates both. With a
			// single page, world 0 takes the first branch, so the right arrow still shows.
			if (owner.selectedWorld <= 0) {
				//最初のページ時は左矢印は表示しない
				owner.headerImages[1].setVisibility(View.GONE);
				owner.headerImages[1].setAnimation(null);
				owner.headerImages[2].setVisibility(View.VISIBLE);
			} else if ((owner.gallery.getCount() - 1) <= owner.selectedWorld) {
				//最後のページの場合は右矢印を表示しない
				owner.headerImages[2].setVisibility(View.GONE);
				owner.headerImages[2].setAnimation(null);
				owner.headerImages[1].setVisibility(View.VISIBLE);
			} else {
				//それ以外は両方表示
				owner.headerImages[1].setVisibility(View.VISIBLE);
				owner.headerImages[1].setAnimation(owner.arrowAnimation);
				owner.headerImages[2].setVisibility(View.VISIBLE);
				owner.headerImages[2].setAnimation(owner.arrowAnimation);
			}
		}
	}
}
