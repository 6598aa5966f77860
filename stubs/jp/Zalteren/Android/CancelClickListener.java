// Stand-in for the Zalteren ad SDK: Cancel ends the ad activity.
package jp.Zalteren.Android;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {

	private final ZalterenAdActivity activity;

	public CancelClickListener(ZalterenAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
