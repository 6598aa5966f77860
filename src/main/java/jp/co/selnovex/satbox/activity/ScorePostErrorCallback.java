/*
 * Reports a failed leaderboard score post as a short toast that includes the reason, using the
 * activity's appContext; a successful post does nothing.
 */
package jp.co.selnovex.satbox.activity;

import android.widget.Toast;

import com.openfeint.api.schema.ScoreSubmitCallback;

final class ScorePostErrorCallback extends ScoreSubmitCallback {

	private ActivityBase activity;
	
	ScorePostErrorCallback(ActivityBase base) {
		this.activity = base;
	}
	
	@Override
	public final void onFailure(final String reason) {
	    Toast.makeText(activity.appContext, "Error" + " (" + reason + ") " + "posting score.", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onSuccess() {
	}

}
