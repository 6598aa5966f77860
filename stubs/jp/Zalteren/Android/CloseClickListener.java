// Stand-in for the Zalteren ad SDK: the close button ends the ad activity.
package jp.Zalteren.Android;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

	private final ZalterenAdActivity activity;

	public CloseClickListener(ZalterenAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
