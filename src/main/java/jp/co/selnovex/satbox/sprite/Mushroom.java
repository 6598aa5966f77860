/*
 * Enemy that cycles between waiting, jumping and moving left, driven by bit flags. Flag 1 waits, 2
 * applies gravity, 1024 moves it, and 2048 or 4096 show a fixed pose in column 5 or 6 before it
 * waits again. Each block's frame settings are applied in order, so a later block overrides an
 * earlier one.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;

public final class Mushroom extends Enemy {
	private int tickCounter;

	public Mushroom(Context context, int kind, float y, float offset) {
		super(context, y);

		textures[0] = TextureCache.getTexture(R.drawable.mushroom);
		type = 0;
		// 1026 = 1024 | 2, so it starts moving and airborne.
		flags = 1026;
		position.y += offset;
		size.set(80.0f / 320.0f, 80.0f / 320.0f);
		// This is applied only while flag 1024 is set. At -0.003 per update, crossing a width of
		// 3.0 takes 1000 updates.
		velocity.set(-0.003f, 0.0f);
		hitOffset.set(
			16.0f / 320.0f, -24.0f / 320.0f,
			-24.0f / 320.0f, -4.0f / 320.0f);
		tickCounter = 0;
		health = 50.0f;
		texRect.set(
			0.0f, 0.0f,
			320.0f / 2560.0f, 320.0f / 2560.0f);

		// Kinds 4 to 6 pick rows 0 to 2. Other kinds keep the default row.
		switch (kind) {
		case 4:
			frameState.y = 0;
			break;

		case 5:
			frameState.y = 1;
			break;

		case 6:
			frameState.y = 2;
			break;
		}

		frameCount = 5;
	}

	@Override
	public final boolean update() {
		// With none of 1024, 2048 or 4096 set, flag 1 marks the idle wait.
		if (!hasFlag(1024) &&
			!hasFlag(2048) &&
			!hasFlag(4096)) {
			addFlag(1);
		}

		// Wait 20 frames, then jump and start moving
		if (hasFlag(1) &&
			!hasFlag(2048) &&
			!hasFlag(4096)) {
			frameState.x = 0;
			// The 1024 block below sets frameCount back to 5 whenever that flag is also set.
			frameCount = 0;

			// Pre-increment check, so the jump happens on the 21st waiting update.
			if (20 <= tickCounter++) {
				addFlag(1024);
				addFlag(2);
				removeFlag(1);
				tickCounter = 0;
				// Against gravity of 0.00098 per update this rises for about 21 updates (0.02125 /
				// 0.00098 ≈ 21.7).
				velocity.y = 0.02125f;
			}
		}

		if (hasFlag(1024)) {
			position.x += velocity.x;
			frameCount = 5;
		}

		if (hasFlag(2048)) {
			frameState.x = 5;
			frameCount = 0;

			// Holds this frame for interval + 1 updates, then returns to waiting.
			if (interval <= timer++) {
				addFlag(1);
				// After a pose ends, flag 1 is set, so the next update starts the 20-update wait
				// before another jump.
				removeFlag(2048);
				timer = 0;
			}
		}

		if (hasFlag(4096)) {
			frameState.x = 6;
			frameCount = 0;

			if (interval <= timer++) {
				addFlag(1);
				removeFlag(4096);
				timer = 0;
			}
		}

		// Apply gravity while airborne
		if (hasFlag(2)) {
			velocity.y += -0.00098f;
		} else {
			// Vertical speed is zeroed whenever flag 2 is clear.
			velocity.y = 0.0f;
		}

		return super.update();
	}
}
