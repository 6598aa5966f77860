/*
 * Plays a sparkle at random: each update has a 5 in 500 chance to start it, and once started it
 * shows each cell of a 2x2 sheet for 10 updates and then stops. update always returns true.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import java.util.Random;

import jp.co.selnovex.satbox.scene.GameScene;

public final class Sparkle extends GameObject {
	private boolean active;

	public Sparkle(Context context) {
		super(context);
		this.textures = new int[4];
		this.position.set(-1.0f, 1.15f);
		this.size.set(2.0f, 2.0f);
		this.active = false;
		this.texRect.set(0.0f, 0.0f, 0.5f, 0.5f);
		this.frameCount = 4;
	}

	@Override
	public final boolean update() {
		Random rand = GameScene.getRandom();
		if (5 > rand.nextInt(500)) {this.active = true;}
		if (this.active) {
			if (++this.tick % 10 == 0) {
				this.tick = 0;
				// Frames 0..3 of the 2x2 sheet show for 10 updates each.
				if (this.frameCount - 1 < (++this.frame)) {
					this.frame = 0;
					this.active = false;
				}
			}
			// Two cells per row, so frame 3 gives left 0.5 and top 0.5.
			this.texRect.left = this.frame % 2 * this.texRect.right;
			this.texRect.top = this.frame / 2 * this.texRect.bottom;
		}
		return true;
	}
}
