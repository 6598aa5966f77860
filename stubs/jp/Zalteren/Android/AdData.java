// Stand-in for the Zalteren ad SDK: one ad, its image address and its link address.
package jp.Zalteren.Android;

import android.view.View;

import java.io.Serializable;
import java.util.HashMap;

public class AdData implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Map keys: "imageUrl" (a local file path or file:// URL) and "linkUrl" (opened on click). */
	final String imageUrl;
	final String linkUrl;

	/** Set by notifyShown. */
	boolean shown;

	public AdData(HashMap map) {
		Object image = map.get("imageUrl");
		Object link = map.get("linkUrl");
		imageUrl = image != null ? image.toString() : null;
		linkUrl = link != null ? link.toString() : null;
	}

	/** The address of the image to show in the given view; null when the ad has none. */
	public String resolveUrl(View view) {
		return imageUrl;
	}

	/** Tells the ad it was shown. */
	public void notifyShown() {
		shown = true;
	}
}
