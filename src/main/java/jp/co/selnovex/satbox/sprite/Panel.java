/*
 * A 3 by 2 quad sampling the texture region 0.78125 by 0.46875.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

public class Panel extends GameObject {

	public Panel(Context context) {
		super(context);
		this.size.set(3.0f, 2.0f);
		this.texRect.set(0.0f, 0.0f, 0.78125f, 0.46875f);
	}

}
