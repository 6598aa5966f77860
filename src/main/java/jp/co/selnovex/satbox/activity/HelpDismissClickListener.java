/*
 * On the help dialog's OK button, returns input to the menu screen and then dismisses the dialog,
 * the same steps BackKeyListener takes for the back key.
 */
package jp.co.selnovex.satbox.activity;

import android.content.DialogInterface;

import jp.co.selnovex.satbox.screen.MenuScreen;

final class HelpDismissClickListener implements DialogInterface.OnClickListener {
  	
	private PutidoraActivity activity;
 	
	HelpDismissClickListener(PutidoraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MenuScreen.unlockInput();
		dialog.dismiss();
	}
}
