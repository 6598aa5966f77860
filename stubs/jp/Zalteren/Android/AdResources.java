// Stand-in for the Zalteren ad SDK: a placeholder close button (a solid colour, 30x30 dp).
package jp.Zalteren.Android;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class AdResources {

	private static final int CLOSE_COLOR = 0xFFCC3333;

	/** In dp; the caller scales it by density. */
	public static Rect getCloseButtonSize() {
		return new Rect(0, 0, 30, 30);
	}

	public static Drawable getCloseButtonImage() {
		return new ColorDrawable(CLOSE_COLOR);
	}

	public static Drawable getCloseButtonImageTablet() {
		return new ColorDrawable(CLOSE_COLOR);
	}
}
