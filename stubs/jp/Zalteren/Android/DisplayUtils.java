// Stand-in for the Zalteren ad SDK: screen density and a plain tablet check.
package jp.Zalteren.Android;

import android.content.Context;
import android.content.res.Configuration;

public class DisplayUtils {

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/** Large or extra-large screens count as tablets. */
	public static boolean isTablet(Context context) {
		int size = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
