/*
 * When the logo fade-out animation finishes, posts message 3 with no delay to the logo activity's
 * handler, which takes over from there; start and repeat events are ignored.
 */
package jp.co.selnovex.satbox.activity;

import android.view.animation.Animation;

final class FadeOutListener implements Animation.AnimationListener {
    	
	private SATBOXActivity activity;

	FadeOutListener(SATBOXActivity activity) {
		this.activity = activity;
	}
	
 	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.handler.sendEmptyMessageDelayed(3,0);
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
	}
	
}
