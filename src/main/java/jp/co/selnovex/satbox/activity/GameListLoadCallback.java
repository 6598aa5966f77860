package jp.co.selnovex.satbox.activity;

import java.util.List;

import com.openfeint.api.schema.l;

final class GameListLoadCallback  extends l {

	private PutidoraApplication application;
	
	GameListLoadCallback(PutidoraApplication application) {
		this.application = application;
	}
	
	@Override
	public final void a(final List result) {
		// Stores the list in the static gameList, replacing any earlier one.
		PutidoraApplication.gameList = result;
	}

}
