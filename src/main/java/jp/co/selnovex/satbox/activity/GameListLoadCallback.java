/*
 * Stores the game list delivered by OpenFeint in the static PutidoraApplication.gameList,
 * replacing any earlier list, where other code can read it.
 */
package jp.co.selnovex.satbox.activity;

import java.util.List;

import com.openfeint.api.schema.GameListCallback;

final class GameListLoadCallback  extends GameListCallback {

	private PutidoraApplication application;
	
	GameListLoadCallback(PutidoraApplication application) {
		this.application = application;
	}
	
	@Override
	public final void onListLoaded(final List result) {
		PutidoraApplication.gameList = result;
	}

}
