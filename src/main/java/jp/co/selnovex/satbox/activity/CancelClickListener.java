/*
 * On the name dialog's cancel button, returns input to the result screen unless a submission is in
 * progress; in that case submitName unlocks it instead.
 */
package jp.co.selnovex.satbox.activity;

import android.content.DialogInterface;

import jp.co.selnovex.satbox.screen.ResultScreen;

final class CancelClickListener implements DialogInterface.OnClickListener {

	private PutidoraActivity activity;
	
	CancelClickListener(PutidoraActivity activity) {
	    this.activity = activity;
	}

	@Override
  	public final void onClick(DialogInterface dialog, int which) {
		if (activity.submitting == false) {
			ResultScreen.unlockInput();
		}
	}
}
