/*
 * Runs a boss enemy as a flag-based state machine: flag 1 waits and then picks flag 4, 64 or 128,
 * and each of these hands back to flag 1 when it finishes. stateTimer times the current state,
 * while tick and frame drive the sprite-sheet animation, and hit is raised on a single update at a
 * set frame. Zero health clears the states and, after a delay, sets flag 8192, after which update
 * returns false.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import java.util.Random;

import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.GameScene;

public final class Golem extends Enemy {
	private int	stateTimer;
	private boolean charging;
	private int idleTimer;

	public Golem(Context context, float groundY) {
		super(context, 1.0f);
		this.textures[0] = TextureCache.getTexture(R.drawable.golem);
		this.type = 7;
		this.flags = 3;
		this.position.x -= this.size.x;
		this.position.y += groundY;
		this.hitOffset.set(0.4f, -0.2f, -0.2f, -0.2f);
		this.health = 40.0f;
		this.boss = true;
		this.texRect.set(0f, 0f, 0.09375f, 0.09375f);
		this.frameCount = 4;
	}

	@Override
	public final boolean update() {
		Random rand = GameScene.getRandom();
		if (!hasFlag(4) && !hasFlag(64) && !hasFlag(128)) {
			addFlag(1);
		}
		if (hasFlag(1)) {
			// Flag 1 lasts 61 updates (stateTimer 0 to 60); nextInt(5) then gives flag 4 a 1 in 5
			// chance and flags 64 and 128 a 2 in 5 chance each, with default only mirroring case
			// 0.
			if (60 <= (stateTimer++)) {
				switch (rand.nextInt(5)) {
				default:
				case 0:
					addFlag(4);
					removeFlag(1);
					removeFlag(64);
					removeFlag(128);
					break;
				case 1:
				case 2:
					addFlag(64);
					removeFlag(1);
					removeFlag(4);
					removeFlag(128);
					break;
				case 3:
				case 4:
					addFlag(128);
					removeFlag(1);
					removeFlag(4);
					removeFlag(64);
					break;
				}
				this.stateTimer = 0;
				this.frame = 0;
			}
			this.frameState.set(0, 0);
			this.frameCount = 4;
			this.velocity.x = 0.0f;
		}
		if (hasFlag(4)) {
			// stateTimer is 0 on entry, so a direction of ±0.05 is drawn at once and redrawn every
			// 30 updates; it is added to x only at each 10-update tick.
			if ((stateTimer++ % 30) == 0) {
				this.velocity.x = (rand.nextInt(2) == 0) ? 0.05f : -0.05f;
			}
			updateHitBox();
			// The hit box is refreshed first so the clamp sees the current x; it keeps the box
			// between 0 and 1.5, where left + right is its right edge.
			if (0.0f > hitBox.left) {
				this.position.x = -hitOffset.left;
				updateHitBox();
			}
			else if (1.5f < hitBox.left + hitBox.right) {
				this.position.x = 1.5f - (hitOffset.left + hitBox.right);
				updateHitBox();
			}
			// After 200 updates of flag 4, control returns to flag 1 with stateTimer reset.
			if (200 <= stateTimer) {
				addFlag(1);
				removeFlag(4);
				this.stateTimer = 0;
			}
			this.frameState.y = 1;
			this.frameCount = 6;
		}
		if (hasFlag(64)) {
			this.frameState.y = 2;
			this.frameCount = 8;
			// tick is 0 only on the update right after frame advanced, so hit is raised once per
			// pass through frame 5.
			if ((5 == this.frame) && (0 == this.tick)) {this.hit = true;}
		}
		if (hasFlag(128)) {
			this.frameState.y = 3;
			this.frameCount = 10;
			if ((6 == this.frame) && (0 == this.tick)) {this.hit = true;}
		}
		if (hasFlag(2)) {
			this.velocity.y += -0.00098f;
		}
		else {
			this.velocity.y = 0.0f;
		}	// グラビティに関わる処理
		// Flag 8192 keeps the falling speed growing and returns before any animation step.
		if (hasFlag(8192)) {
			this.velocity.y += -0.00098f;
			return false;
		}

		// Once health is spent, flag 8192 follows 30 updates later and update returns false from
		// then on.
		if (0.0f >= this.health) {
			if (30 <= (idleTimer++)) {addFlag(8192);}
			this.escaped = true;
			removeFlag(1);
			removeFlag(4);
			removeFlag(64);
			removeFlag(128);
			this.frameState.set(0, 4);
			this.frame = 0;
			this.frameCount = 1;
		}

		// The animation steps every 10 updates; flag 4 loops its six frames, while flags 64 and
		// 128 stop on their last frame and restore flag 1.
		if (++this.tick % 10 == 0) {
			this.tick = 0;
			if (hasFlag(4)) {this.position.x += this.velocity.x;}
			if (this.frameCount - 1 < (++this.frame)) {
				if (hasFlag(64)) {
					// With health at 20 or less, flag 64 plays its animation twice before flag 1
					// resumes.
					if (!charging) {
						if (20.0f >= health) {charging = true;}
						else {addFlag(1); removeFlag(64);}
					}
					else {addFlag(1); removeFlag(64); charging = false;}
				}
				else if (hasFlag(128)) {addFlag(1); removeFlag(128);}
				this.frame = 0;
			}
		}
		// Sheet cells are 0.09375 square, with column frameState.x + frame and row frameState.y;
		// frame 3 of row 2 gives left 0.28125 and top 0.1875.
		this.texRect.left = this.frameState.x * this.texRect.right + this.frame * this.texRect.right;
		this.texRect.top = this.frameState.y * this.texRect.bottom;
		updateHitBox();	// 当り判定を更新する
		return true;
	}
}
