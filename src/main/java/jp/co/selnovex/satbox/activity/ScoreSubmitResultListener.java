/*
 * Receives the ScorePostTask outcome and shows a long toast through the application context:
 * completion when result is true, failure otherwise.
 */
package jp.co.selnovex.satbox.activity;

import android.widget.Toast;

import jp.co.selnovex.satbox.score.ScoreCallback;

final class ScoreSubmitResultListener implements ScoreCallback {

	private PutidoraActivity activity;
	
	ScoreSubmitResultListener(PutidoraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(boolean result) {
		Toast toast = result ? Toast.makeText(activity.getApplication().getApplicationContext(), "Score entry completion.", Toast.LENGTH_LONG)
				: Toast.makeText(activity.getApplication().getApplicationContext(), "Score entry failure.", Toast.LENGTH_LONG);
		toast.show();
	}

}
