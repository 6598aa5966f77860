/*
 * OpenFeint delegate that keeps the application reference it is given and overrides no callbacks.
 */
package jp.co.selnovex.satbox.activity;

final class FeintEventListener extends com.openfeint.api.OpenFeintDelegate {

	private PutidoraApplication application;
	
	FeintEventListener(PutidoraApplication application) {
		this.application = application;
	}

}
