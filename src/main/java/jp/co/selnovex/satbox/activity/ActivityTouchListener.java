/*
 * When a press starts on the view it is attached to, plays sound 1 through SoundManager and
 * consumes the event; any other action returns false, so the view handles it normally.
 */
package jp.co.selnovex.satbox.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import jp.co.selnovex.satbox.sound.SoundManager;

final class ActivityTouchListener implements View.OnTouchListener {

	private ActivityBase activity;

	ActivityTouchListener(ActivityBase activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {

		final int action = event.getAction();
		
		switch (action ) {
        case MotionEvent.ACTION_DOWN:
        	SoundManager.playSound(1);
        	Log.d("ok", "ok");
        	return true;
		}
		
		return false;
	}

}
