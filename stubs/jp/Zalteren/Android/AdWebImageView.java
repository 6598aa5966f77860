// Stand-in for the Zalteren ad SDK: the ad view the ad activity shows.
package jp.Zalteren.Android;

import android.content.Context;

public class AdWebImageView extends AdImageView {

	public AdWebImageView(Context context, ZalterenAdActivity activity) {
		super(context);
	}
}
