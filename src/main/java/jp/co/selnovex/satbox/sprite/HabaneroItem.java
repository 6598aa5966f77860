/*
 * Sets up an item of kind 4 that spawns at x 1.5, at height y plus offset, and starts out not
 * collectable.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;

public final class HabaneroItem extends Item {
	public HabaneroItem(Context context, float y, float offset) {
		super(context, y);

		kind = 4;
		value = 3;
		bonus = 20;
		// Starts not collectable, while PopsicleItem starts collectable.
		collectable = false;

		textures[0] = TextureCache.getTexture(R.drawable.obj_habanero);
		position.set(1.5f, y + offset);
		size.set(0.3f, 0.3f);
		// Each of the four offsets has magnitude 16/320 = 0.05, set against the item's 0.3 size.
		hitOffset.set(
			16.0f / 320.0f, -16.0f / 320.0f,
			-16.0f / 320.0f, -16.0f / 320.0f);
		texRect.set(
			0.0f, 0.0f,
			1.0f, 1.0f);
	}
}
