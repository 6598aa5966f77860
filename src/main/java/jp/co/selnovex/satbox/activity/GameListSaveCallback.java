/*
 * Stores the saved-game list delivered by OpenFeint in the static
 * PutidoraApplication.savedGameList, replacing any earlier list, where other code can read it.
 */
package jp.co.selnovex.satbox.activity;

import com.openfeint.api.schema.SavedGameListCallback;

import java.util.List;

final class GameListSaveCallback extends SavedGameListCallback {

	private PutidoraApplication application;
	
	GameListSaveCallback(PutidoraApplication application) {
		this.application = application;
	}
	
	@Override
	public final void onListLoaded(final List result) {
		PutidoraApplication.savedGameList = result;
	}

}
