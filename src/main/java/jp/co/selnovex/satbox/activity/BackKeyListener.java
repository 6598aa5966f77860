/*
 * Key handler for the help dialog: the back key returns input to the menu screen, dismisses the
 * dialog and is consumed; every other key returns false, so the dialog's default handling runs.
 */
package jp.co.selnovex.satbox.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import jp.co.selnovex.satbox.screen.MenuScreen;

final class BackKeyListener  implements DialogInterface.OnKeyListener {
  	
	private PutidoraActivity activity;
 	
	BackKeyListener(PutidoraActivity activity) {
		this.activity = activity;
	}
	
	@Override
  	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
  		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			MenuScreen.unlockInput();
			dialog.dismiss();
			ret = true;
			break;
		}
		return ret;
	}
  	
}
