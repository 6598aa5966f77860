/*
 * Opens a fixed web page with an ACTION_VIEW intent through the title screen's shared activity,
 * but only while the shared input lock is clear.
 */
package jp.co.selnovex.satbox.screen;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/*!
 * @brief Webサイトを開くイベントの定義用クラス
 */
final class OpenSiteListener implements View.OnClickListener{
	private TitleScreen owner;

	OpenSiteListener(TitleScreen screen){
		owner = screen;
	}

	@Override
	public final void onClick(View view){
		if( TitleScreen.inputLocked == false ){
			// The lock is set before launching and is not cleared here, including when no app
			// handles the intent.
			TitleScreen.inputLocked = true;

			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.studio.example/games"));
			try{
				TitleScreen.activity.startActivity(intent);
			}catch(ActivityNotFoundException e){
				e.printStackTrace();
			}
		}
	}
}
