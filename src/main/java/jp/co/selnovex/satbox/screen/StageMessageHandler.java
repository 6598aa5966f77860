/*
 * Runs on the stage screen's thread: message 0 sets the first ready image to the current world's
 * "go" graphic, and message 1 hides the ready text.
 */
package jp.co.selnovex.satbox.screen;

import android.os.Handler;
import android.os.Message;

import jp.co.selnovex.satbox.putidora.R;

final class StageMessageHandler extends Handler{
	private StageScreen owner;

	StageMessageHandler(StageScreen screen){
		owner = screen;
	}

	@Override
	public final void handleMessage(Message msg){
		switch(msg.what){
		case 0:
			// Set the "go" text image for the current world
			switch(StageScreen.world){
			case 4:
				owner.readyImages[0].setBackgroundResource(R.drawable.text_go_forest);
				break;
			case 5:
				owner.readyImages[0].setBackgroundResource(R.drawable.text_go_snow);
				break;
			case 6:
				owner.readyImages[0].setBackgroundResource(R.drawable.text_go_cave);
				break;
			}
			break;
		case 1:
			owner.hideReadyText();
			break;
		}
	}
}
