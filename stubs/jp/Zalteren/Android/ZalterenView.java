// Stand-in for the Zalteren ad SDK: the banner is a plain placeholder strip that only shows.
package jp.Zalteren.Android;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ZalterenView extends TextView {

	// Inflated from res/layout/zalteren.xml as the layout's root.
	public ZalterenView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFF3F5567);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setText("AD");
	}
}
