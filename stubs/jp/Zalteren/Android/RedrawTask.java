// Stand-in for the Zalteren ad SDK: redraws the ad view and shows the close button.
package jp.Zalteren.Android;

public class RedrawTask implements Runnable {

	private final ZalterenAdActivity activity;

	public RedrawTask(ZalterenAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.adView.invalidate();
		ZalterenAdActivity.showCloseButton(activity);
	}
}
