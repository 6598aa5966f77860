/*
 * Consumes the search key in the name-entry dialog so it has no effect there; every other key
 * returns false and gets the dialog's default handling, and back cannot cancel because the dialog
 * is not cancelable.
 */
package jp.co.selnovex.satbox.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyListener implements DialogInterface.OnKeyListener{

	private PutidoraActivity activity;

	SearchKeyListener(PutidoraActivity activity) {
		this.activity = activity;
	}

  	@Override
  	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
  		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			ret = true;
			break;
		}
		return ret;
	}
  	
}
