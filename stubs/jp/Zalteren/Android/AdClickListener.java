// Stand-in for the Zalteren ad SDK: a click on the ad opens its link.
package jp.Zalteren.Android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class AdClickListener implements View.OnClickListener {

	private final ZalterenAdActivity activity;

	public AdClickListener(ZalterenAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		AdData ad = activity.ad;
		if (ad == null || ad.linkUrl == null) {
			return;
		}
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.linkUrl)));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
