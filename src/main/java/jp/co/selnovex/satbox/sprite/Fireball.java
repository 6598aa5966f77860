/*
 * Builds a fire item sprite from the fire_item sheet and picks its cell from type and level. Type
 * 0 starts in column 0 and type 1 in column 3. Levels 1, 2 and 3 use rows 0, 1 and 2, and level 1
 * gets larger hit offsets than levels 2 and 3.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.math.Vector2;
import jp.co.selnovex.satbox.putidora.R;

/**
 * Fire item sprite whose type picks a starting column of the sheet and whose level picks the row
 * and hit offsets.
 */
public final class Fireball extends LatchSprite {
	public Fireball(Context context, int type, int level, Vector2 position, Vector2 velocity, float depth) {
		super(context, position, velocity, depth);

		textures[0] = TextureCache.getTexture(R.drawable.fire_item);
		// Each cell is 320 px of a 2560 px sheet, so one eighth of the texture per side.
		texRect.set(
			0.0f, 0.0f,
			320.0f / 2560.0f, 320.0f / 2560.0f);

		frameCount = 3;

		// Type or level values outside these cases leave the default row, column and hit offsets.
		switch (type) {
		case 0:
			switch (level) {
			case 1:
				// Offsets are in 320 px cell units: 32/320 = 0.1, 40/320 = 0.125.
				hitOffset.set(32.0f / 320.0f, -40.0f / 320.0f, -32.0f / 320.0f, -32.0f / 320.0f);
				break;

			case 2:
				// Levels 2 and 3 use 16/320 = 0.05 for the first and third offsets, half of the
				// level 1 values of 0.1.
				hitOffset.set(16.0f / 320.0f, -32.0f / 320.0f, -16.0f / 320.0f, -32.0f / 320.0f);
				frameState.y = 1;
				break;

			case 3:
				hitOffset.set(16.0f / 320.0f, -32.0f / 320.0f, -16.0f / 320.0f, -32.0f / 320.0f);
				frameState.y = 2;
				break;
			}

			break;

		case 1:
			switch (level) {
			case 1:
				// For type 0, level 1 sets neither row nor column, so frameState keeps what
				// LatchSprite set. For type 1, level 1 sets only the column and keeps that row.
				hitOffset.set(32.0f / 320.0f, -40.0f / 320.0f, -32.0f / 320.0f, -32.0f / 320.0f);
				// Type 1 uses the same rows as type 0 but starts at column 3.
				frameState.x = 3;
				break;

			case 2:
				hitOffset.set(16.0f / 320.0f, -32.0f / 320.0f, -16.0f / 320.0f, -32.0f / 320.0f);
				frameState.set(3, 1);
				break;

			case 3:
				hitOffset.set(16.0f / 320.0f, -32.0f / 320.0f, -16.0f / 320.0f, -32.0f / 320.0f);
				frameState.set(3, 2);
				break;
			}

			break;
		}
	}
}
