/*
 * A Gallery that only forwards the context and XML attributes, so layouts can inflate it under
 * this class name.
 */
package jp.co.selnovex.satbox.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * ステージ選択画面のワールドを並べるギャラリーです.
 */
public final class CustomGallery extends Gallery {

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
