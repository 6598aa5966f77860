// Stand-in for the Zalteren ad SDK: passes a loaded ad image to the ad activity.
package jp.Zalteren.Android;

import android.graphics.drawable.Drawable;

public class AdLoadListener {

	private final ZalterenAdActivity activity;

	public AdLoadListener(ZalterenAdActivity activity) {
		this.activity = activity;
	}

	/** Called by AsyncImageLoader on the main thread. */
	public void imageLoaded(Drawable image) {
		ZalterenAdActivity.deliverAdImage(activity, image);
	}
}
