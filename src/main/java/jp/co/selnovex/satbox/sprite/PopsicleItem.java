/*
 * Sets up an item of kind 5 that is collectable from the start, placed at x 1.5 and 0.2 plus
 * offset above StageScreen.spawnHeight.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.screen.StageScreen;

public final class PopsicleItem extends Item {
	public PopsicleItem(Context context, float offset) {
		super(context, -0.2f);

		kind = 5;
		value = 3;
		bonus = 20;
		collectable = true;

		textures[0] = TextureCache.getTexture(R.drawable.obj_popsicle);
		// The height comes from spawnHeight, not from the -0.2 passed to the Item constructor.
		position.set(1.5f, StageScreen.spawnHeight + 0.2f + offset);
		size.set(0.3f, 0.3f);
		hitOffset.set(
			16.0f / 320.0f, -16.0f / 320.0f,
			-16.0f / 320.0f, -16.0f / 320.0f);
		texRect.set(
			0.0f, 0.0f,
			1.0f, 1.0f);
	}
}
