/*
 * Runs a walking enemy that picks idle (flag 1), walk (flag 4) or attack (flag 64) at random every
 * 61 updates, unless a 2048 or 4096 hold state is active. Each state sets its animation cell and
 * hit offsets, and the attack uses smaller insets. Hold states show one cell for interval + 1
 * updates and then switch to walking. Flag 2 applies gravity, and Enemy.update() finishes each
 * tick.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.GameScene;

/**
 * 目玉の敵.
 */
public final class Eyeball extends Enemy {
	
	/**
	 * Counts updates until the next random state pick.
	 */
	private int actionTimer;
	
	/**
	 * コンストラクタ.
	 * @param context コンテキスト
	 * @param y Y座標
	 * @param offsetY Y座標の補正
	 */
	public Eyeball(Context context, float y, float offsetY) {
		super(context, y);
		textures[0] = TextureCache.getTexture(R.drawable.eyeball);
		type = 4;
		flags = (1 << 1) | (1 << 2);
		position.y += offsetY;
		size.set(0.5625f, 0.5625f);
		velocity.set(-0.003f, 0.0f);
		hitOffset.set(0.2f, -0.3f, -0.2f, 0.0f);
		texRect.set(0.0f, 0.0f, 0.1875f, 0.1875f);
		frameCount = 4;
	}
	
	@Override
	public boolean update() {
		
		// Each state rewrites hitOffset, because the attack state changes it; this restores the
		// default after an attack.
		if(hasFlag(1)) {
			hitOffset.set(0.2f, -0.3f, -0.2f, 0.0f);
			frameState.set(0, 0);
			frameCount = 4;
		}
		
		if(hasFlag(4)) {
			position.x += velocity.x;
			hitOffset.set(0.2f, -0.3f, -0.2f, 0.0f);
			frameState.set(0, 0);
			frameCount = 4;
		}
		
		if(hasFlag(64)) {
			// The insets of 0.1 are smaller than the 0.2 used in the other states.
			hitOffset.set(0.1f, -0.1f, -0.1f, 0.0f);
			frameState.set(0, 1);
			frameCount = 4;
		}
		
		if(hasFlag(2048)) {
			frameState.set(4, 0);
			frameCount = 1;
			// The timer is checked from 0 to interval, so the hold lasts interval + 1 updates
			// before walking resumes.
			if(interval <= timer++) {
				addFlag(4);
				removeFlag(2048);
				timer = 0;
			}
		}
		
		if(hasFlag(4096)) {
			frameState.set(4, 1);
			frameCount = 1;
			if(interval <= timer++) {
				addFlag(4);
				removeFlag(4096);
				timer = 0;
			}
		}
		
		if(hasFlag(2)) {
			velocity.y += -0.00098f;
		}else {
			velocity.y = 0;
		}
		
		// The timer resets even when a hold state skips the pick, so the next pick is another 61
		// updates away.
		if(60 <= actionTimer++) {
			if(!hasFlag(2048) && !hasFlag(4096)) {
				switch(GameScene.getRandom().nextInt(3)) {
				case 0:
					addFlag(1);
					removeFlag(4);
					removeFlag(64);
					break;
				case 1:
					removeFlag(1);
					addFlag(4);
					removeFlag(64);
					break;
				case 2:
					removeFlag(1);
					removeFlag(4);
					addFlag(64);
					break;
				}
			}
			actionTimer = 0;
		}
		
		return super.update();
	}
}
