/*
 * Sprite built from a position, velocity and rotation; update returns false once x leaves a band,
 * and otherwise defers to GameObject.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import jp.co.selnovex.satbox.math.Vector2;

public class BoundedSprite extends GameObject {
	protected Vector2 pivot;

	public BoundedSprite(Context context, Vector2 position, Vector2 velocity, float rotation) {
		super(context);
		this.position.copyFrom(position);
		this.velocity.copyFrom(velocity);
		this.rotation = rotation;
		this.pivot = new Vector2();
	}

	@Override
	public boolean update() {
		// The band runs from -1.5 - size.x to 1.5 + size.x with both ends excluded; size.x 0.3
		// gives -1.8 to 1.8.
		if (((-1.5f) - this.size.x >= this.position.x) || (1.5f + this.size.x <= this.position.x)) {
			return false;
		}
		return super.update();
	}
}
