/*
 * Runs a boss enemy as a three-state machine on flag bits: flag 1 idles in place, flag 4 crosses
 * to one side edge at x = ±1.5, and flag 64 plays a 12-frame attack that sets hit at frame 5 and
 * collected at frame 7. After 51 idle updates a random pick starts a walk (one chance in three) or
 * an attack (two in three). Animation advances one frame per 10 updates over an 8-column atlas. At
 * zero health the sprite holds frame 32 until update() starts returning false.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.GameScene;

/**
 * 蝶.
 */
public final class Butterfly extends Enemy {
	
	/**
	 * Counts updates after health reaches zero.
	 */
	private int idleTimer;
	/**
	 * Counts idle updates until the next random action.
	 */
	private int switchTimer;
	private int turn;
	/**
	 * コンストラクタ.
	 * @param context コンテキスト
	 * @param y Y座標
	 */
	public Butterfly(Context context, float y) {
		// Passes 0.9 where the other enemies pass their Y coordinate; the y argument is then added
		// to position.y below.
		super(context, 0.9f);
		textures[0] = TextureCache.getTexture(R.drawable.butterfly);
		type = 6;
		flags = 1;
		size.set(0.8f, 0.8f);
		position.x -= size.x;
		position.y += y;
		hitOffset.set(0.25f, -0.3f, -0.3f, -0.2f);
		health = 30.0f;
		// Cells of 0.125 give an 8 by 8 atlas; right and bottom then hold the cell size used as
		// multipliers when frames are picked.
		texRect.set(0.0f, 0.0f, 0.125f, 0.125f);
		frameCount = 4;
		// Starting at 1 makes the first walk head left.
		turn = 1;
		boss = true;
	}
	
	@Override
	public boolean update() {
		// Forces idle when no action flag is set, which also re-adds flag 1 on updates after the
		// death branch clears all three.
		if(!hasFlag(1) &&
		   !hasFlag(4) &&
		   !hasFlag(64)) {
			addFlag(1);
		}
		
		if(hasFlag(1)) {
			
			// The timer is checked at 0 through 50, so the pick happens on the 51st idle update.
			if(50 <= switchTimer++) {
			switch(GameScene.getRandom().nextInt(3)) {
			case 0:
				addFlag(4);
				removeFlag(1);
				removeFlag(64);
				break;
			case 1:
				addFlag(64);
				removeFlag(1);
				removeFlag(4);
				break;
			case 2:
				addFlag(64);
				removeFlag(1);
				removeFlag(4);
				break;
			}
			switchTimer = 0;
			// The new action starts from its first animation cell.
			frame = 0;
			}
			
			velocity.x = 0.0f;
			frameState.y = 0;
			frameCount = 4;
		}
		
		if(hasFlag(4)) {
			
			// Moves by the previous update's velocity before the direction is set again below.
			position.x += velocity.x;
			
			// 0:右へ移動 1:左へ移動
			if(turn == 0) {
				velocity.x = 0.015f;
				// Example: with size 0.8, x = 0.7 puts the right edge at 1.5, so x is clamped to
				// 0.7, the direction flips and the butterfly returns to idle.
				if(1.5f <= position.x + size.x) {
					position.x = 1.5f - size.x;
					turn = 1;
					addFlag(1);
					removeFlag(4);
				}
			}else {
				velocity.x = -0.015f;
				if(-1.5f >= position.x) {
					position.x = -1.5f;
					turn = 0;
					addFlag(1);
					removeFlag(4);
				}
			}
			
			
			frameState.y = 1;
			frameCount = 4;
		}
		
		if(hasFlag(64)) {
			// The 12 attack frames span two rows, because frame / 8 adds a row: frames 8 to 11
			// come from row 3.
			frameState.y = 2;
			frameCount = 12;
			
			// tick == 0 only on the first update of a frame, so each event fires once per attack.
			// collected also requires health ≤ 15.
			if(5 == frame && tick == 0) {
				hit = true;
			}
			
			if(7 == frame && tick == 0 && 15.0f >= health) {
				collected = true;
			}
			
		}
		
		if(hasFlag(8192)) {
			velocity.y += -0.00098f;
			return false;
		}else {
			// Once health reaches 0 it is marked escaped. After 31 more updates flag 8192 is set,
			// and every later update returns false.
			if(0.0f >= health) {
				if(30 <= idleTimer++) {
					addFlag(8192);
				}
				escaped = true;
				removeFlag(1);
				removeFlag(4);
				removeFlag(64);
				frame = 32;
			}
			
			// Rotation is 180 while the sprite's centre is at or left of x = 0.
			if(0.0f >= position.x + size.x / 2) {
				rotation = 180.0f;
			}else {
				rotation = 0.0f;
			}
			
			if(++tick % 10 == 0) {
				tick = 0;
				//フレームが最大数を超えたら0にする
				if(frameCount - 1 < ++frame) {
					if(hasFlag(64)) {
						addFlag(1);
						removeFlag(64);
					}
					frame = escaped ? 32 : 0;
				}
			}
			
			// Example: frame 10 in row 2 gives left = 2 × 0.125 = 0.25 and top = (2 + 1) × 0.125 =
			// 0.375.
			texRect.left = (frame % 8) * texRect.right;
			texRect.top = (frameState.y + (frame / 8)) * texRect.bottom;
			updateHitBox();
			return true;
		}
	}
}
