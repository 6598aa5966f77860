/*
 * Handles OK on the name-entry dialog: it checks the typed name, saves it as the default for the
 * next dialog and passes it to the activity's submitName. The activity's submitting flag guards
 * the whole step, so a second tap during a submission is ignored, and a rejected name clears the
 * flag again.
 */
package jp.co.selnovex.satbox.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import jp.co.selnovex.satbox.util.GamePreferences;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.screen.ResultScreen;

final class NameEntryClickListener implements DialogInterface.OnClickListener {

	private PutidoraActivity activity;	
	
   private final View dialogView;
   private final GamePreferences settings;
   
   NameEntryClickListener(PutidoraActivity activity, View view, GamePreferences settings) {
	   this.activity = activity;
       this.dialogView = view;
       this.settings = settings;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
	   if (activity.submitting == false) {
		   activity.submitting = true;
		   final EditText editText = (EditText)dialogView.findViewById(R.id.dialog_edittext);
	       String playerName = editText.getText().toString();
	       // A name that exactly equals an entry is rejected: the empty string, or a run made only
	       // of plain spaces or only of ideographic spaces (U+3000). For example, two spaces are
	       // rejected, while " a", a mix of both space kinds, or a run longer than every entry
	       // passes.
	       final String[] stringArray = new String[]{""," ","  " ,"   ", "    ", "     ",
	    		   "      ", "       ", "        ", "         ", "          ",
	    		   "           ", "            ", "\u3000","\u3000\u3000","\u3000\u3000\u3000",
	    		   "\u3000\u3000\u3000\u3000","\u3000\u3000\u3000\u3000\u3000","\u3000\u3000\u3000\u3000\u3000\u3000"};
	       for (int count = 0 ; count < stringArray.length ; count++) {
	           if (playerName.equals(stringArray[count])) {
	        	   activity.submitting = false;
	    		   // Input goes back to the result screen so the player can try again.
	    		   ResultScreen.unlockInput();
	        	   Toast.makeText(activity.appContext, "Please enter something" , Toast.LENGTH_LONG).show();
	        	   return;
	           }
	       }
	       // Saved before submitting, so onCreateDialog prefills this name next time.
	       settings.putString("Name",playerName);
		   activity.submitName(editText.getText().toString());
	   }
   }
   
}
