/*
 * Plays a four-frame explosion centred on an enemy's hit box and recentres it on every update so
 * it follows the enemy. The constructor picks the size and sheet row, and update advances one
 * frame per 10 calls, returning false after the last frame.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;

public final class Explosion extends GameObject {
	private Enemy target;

	public Explosion(Context context, int animationType, int animationSize, Enemy target) {
		super(context);
		this.target = target;
		this.textures[0] = TextureCache.getTexture(R.drawable.explode);
		this.position.copyFrom(target.getPosition());
		this.texRect.set(0.0f, 0.0f, 0.1875f, 0.1875f);
		this.frameCount = 4;
		// Sizes 1 to 3 give sides of 0.25, 0.375 and 0.5; any other value keeps the base size.
		switch (animationSize) {
		case 1:
			this.size.set(0.25f, 0.25f);
			break;
		case 2:
			this.size.set(0.375f, 0.375f);
			break;
		case 3:
			this.size.set(0.5f, 0.5f);
			break;
		}
		switch (animationType) {
		case 0:
			this.frameState.y = 0;
			break;
		case 1:
			this.frameState.y = 1;
			this.texRect.top = 0.1875f;
			break;
		}
		// hitBox right and bottom act as width and height, so this centres the quad on the box:
		// left 0.2, width 0.4 and size 0.25 give x 0.2 + 0.2 - 0.125 = 0.275.
		float x = this.target.getHitBox().left + this.target.getHitBox().right / 2.0f - this.size.x / 2.0f;
		float y = this.target.getHitBox().top - this.target.getHitBox().bottom / 2.0f + this.size.y / 2.0f;
		this.position.set(x, y);
	}

	@Override
	public final boolean update() {
		float x = this.target.getHitBox().left + this.target.getHitBox().right / 2.0f - this.size.x / 2.0f;
		float y = this.target.getHitBox().top - this.target.getHitBox().bottom / 2.0f + this.size.y / 2.0f;
		this.position.set(x, y);
		// With 4 frames, the fourth tick boundary pushes frame to 4 and update returns false, so a
		// run from frame 0 lasts 40 updates.
		if (++this.tick % 10 == 0) {
			this.tick = 0;
			if (this.frameCount - 1 < (++this.frame)) {
				return false;
			}
		}
		this.texRect.left = this.frameState.x * this.texRect.right + this.frame * this.texRect.right;
		this.texRect.top = this.frameState.y * this.texRect.bottom;
		return true;
	}
}
