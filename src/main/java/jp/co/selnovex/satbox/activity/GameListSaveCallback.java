package jp.co.selnovex.satbox.activity;

import com.openfeint.api.schema.ak;

import java.util.List;

final class GameListSaveCallback extends ak {

	private PutidoraApplication application;
	
	GameListSaveCallback(PutidoraApplication application) {
		this.application = application;
	}
	
	@Override
	public final void a(final List result) {
		// Stores the list in the static savedGameList, replacing any earlier one.
		PutidoraApplication.savedGameList = result;
	}

}
