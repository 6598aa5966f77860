// Stand-in for the Zalteren ad SDK: a view that draws the ad image scaled to fit, centred.
package jp.Zalteren.Android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class AdImageView extends View {

	/** The ad image; null until it is loaded. */
	Drawable image;

	public AdImageView(Context context) {
		super(context);
	}

	/** Where the image is drawn inside this view: scaled to fit and centred. Empty with no image or no size. */
	public Rect getImageBounds() {
		Rect bounds = new Rect();
		int viewW = getWidth();
		int viewH = getHeight();
		if (image == null || viewW <= 0 || viewH <= 0) {
			return bounds;
		}
		int imageW = image.getIntrinsicWidth();
		int imageH = image.getIntrinsicHeight();
		if (imageW <= 0 || imageH <= 0) {
			bounds.set(0, 0, viewW, viewH);
			return bounds;
		}
		float scale = Math.min((float) viewW / imageW, (float) viewH / imageH);
		int w = Math.round(imageW * scale);
		int h = Math.round(imageH * scale);
		int left = (viewW - w) / 2;
		int top = (viewH - h) / 2;
		bounds.set(left, top, left + w, top + h);
		return bounds;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (image != null) {
			image.setBounds(getImageBounds());
			image.draw(canvas);
		}
	}
}
