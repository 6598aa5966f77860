/*
 * Reports a failed achievement unlock as a short toast that includes the failure reason; it reads
 * appContext from the activity, so that activity's onCreate must already have run.
 */
package jp.co.selnovex.satbox.activity;

import android.widget.Toast;

import com.openfeint.api.schema.RequestCallback;

final class AchievementUnlockErrorCallback extends RequestCallback {

	private ActivityBase base;

	AchievementUnlockErrorCallback(ActivityBase base) {
		this.base = base;
	}
	
	@Override
	public final void onFailure(final String reason) {
	    Toast.makeText(base.appContext, "Error" + " (" + reason + ") " + "unlocking achievement.", Toast.LENGTH_SHORT).show();
	}
	
}
