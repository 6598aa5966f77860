/*
 * Supplies one ImageView per world image to a gallery and decodes each drawable only the first
 * time it is shown. The decoded bitmaps live in a static array shared by every adapter instance,
 * so they outlive any one adapter until recycleBitmaps frees them. After recycleBitmaps the slots
 * are null, and the next getView for a slot decodes it again. The item background is read once, in
 * the constructor, from a styled-attribute lookup.
 */
package jp.co.selnovex.satbox.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.styles.StyleableIds;

/**
 * ステージ選択ギャラリーに3つのワールド(森, 雪, 洞窟)の画像を渡すアダプタです.
 */
public final class StageImageAdapter extends BaseAdapter {

	/** ワールドの画像リソースです. */
	private static final int[] worldImages = {
		R.drawable.bg_cen_forest, R.drawable.bg_cen_snow, R.drawable.bg_cen_cave
	};

	/** デコードしたワールドの画像です. */
	private static Bitmap[] bitmaps = new Bitmap[worldImages.length];

	private final Context context;

	/** ギャラリー項目の背景リソースです. */
	private final int itemBackground;

	public StageImageAdapter(Context context) {
		this.context = context;
		TypedArray attrs = context.obtainStyledAttributes(StyleableIds.styleableIds);
		// Index 0 is the first attribute in StyleableIds.styleableIds; it comes back as 0 when the
		// theme does not set it.
		itemBackground = attrs.getResourceId(0, 0);
		attrs.recycle();
	}

	/**
	 * デコードした画像を解放します.
	 */
	public static void recycleBitmaps() {
		for (int i = 0; i < bitmaps.length; i++) {
			if (bitmaps[i] != null) {
				bitmaps[i].recycle();
				bitmaps[i] = null;
			}
		}
	}

	public int getCount() {
		return worldImages.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		// position indexes both arrays, so it must lie in 0 to 2, matching getCount.
		if (bitmaps[position] == null) {
			bitmaps[position] = BitmapFactory.decodeResource(context.getResources(), worldImages[position]);
		}
		view.setImageBitmap(bitmaps[position]);
		view.setBackgroundResource(itemBackground);
		return view;
	}

}
