/*
 * Runs the player sprite through bit flags. Flag 32768 is the entrance: while the stage screen is
 * idle, the sprite walks toward (-0.5, -0.5) and then starts play. Flags 8 and 16 move it left and
 * right within x = ±1.5, and the other flags choose animation rows, with later checks overriding
 * earlier ones. Each update advances one frame per 10 ticks, wraps it by frameCount, rebuilds the
 * hit box and texRect, and marks the sprite finished when the hit box top reaches -1. Facing and
 * death use the inherited enabled and finished state.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;
import android.util.Log;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.activity.PutidoraActivity;
import jp.co.selnovex.satbox.graphics.QuadRenderer;
import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.math.Vector2;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.GameScene;
import jp.co.selnovex.satbox.screen.StageScreen;

public final class Player extends FlagSprite {
	
	/**
	 * Counts updates while flashing; draw() reads it to blink.
	 */
	private int blinkTimer;
	private int nextState;
	private int stage;
	
	private boolean powered;
	private boolean flashing;
	private boolean active;
	
	/**
	 * コンストラクタ
	 * @param context	画像へのアクセスをするための情報
	 */
	public Player(Context context) {
		super(context);
		textures[0] = TextureCache.getTexture(R.drawable.putidora);
		// Starts with only the entrance flag set.
		flags = 1 << 15;
		size.set(0.4f, 0.4f);
		// Starts above and to the left of the screen: x = -1.9, y = 1.4.
		position.set(-1.5f - size.x, 1 + size.y);
		velocity.x = 0.01f;
		velocity.y = 0.0325f;
		hitOffset.set(0.15f, -0.1f, -0.1f, -0.05f);
		nextState = 0;
		stage = 1;
		powered = false;
		active = true;
		texRect.set(0.0f, 0.0f, 0.09375f, 0.09375f);
		frameState.set(0, 5);
		frameCount = 2;
	}
	
	/**
	 * このオブジェクトのステージを設定する
	 * @param stage
	 */
	public final void setStage(int stage) {
		this.stage = stage;
	}
	
	@Override
	public void draw(GL10 gl) {
		
		// The sprite is visible while blinkTimer mod 10 is 0 to 4. Example: 13 gives 3 and is
		// drawn; 17 gives 7 and is hidden.
		if(5 > blinkTimer % 10) {
			
			gl.glPushMatrix();
				// Moves to the sprite's centre, rotates about the Y axis and moves back, so a
				// rotation of 180 mirrors the sprite in place.
				gl.glTranslatef(position.x, position.y, 0.0f);
				gl.glTranslatef(size.x / 2, -size.y / 2, 0.0f);
				gl.glRotatef(rotation, 0.0f, 1.0f, 0.0f);
				gl.glTranslatef(-size.x / 2, size.y / 2, 0.0f);
				gl.glScalef(size.x, size.y, 1);
				//スプライトの画像を描画する
				QuadRenderer.drawTexturedQuad(gl, textures[0], texRect, 1.0f);
			gl.glPopMatrix();
			
			if(GameScene.debugMode) {
				//当たり判定を描画する
				gl.glPushMatrix();
					gl.glTranslatef(hitBox.left, hitBox.top, 0.0f);
					gl.glTranslatef(hitBox.right / 2, -hitBox.bottom / 2, 0.0f);
					gl.glRotatef(rotation, 0, 0, 1);
					gl.glTranslatef(-hitBox.right / 2, hitBox.bottom / 2, 0.0f);
					gl.glScalef(hitBox.right, hitBox.bottom, 1);
					QuadRenderer.drawColoredQuad(gl, 1.0f, 1.0f, 1.0f, 0.4f);
				gl.glPopMatrix();
			}
		}
	}
	
	/**
	 * やられ状態にする (one-way: finishes the sprite, as a fall off the screen does)
	 */
	public final void die() {
		finish();
	}

	/**
	 * やられ状態かどうか
	 * @return true:やられ状態 (killed, or fallen off the screen)
	 */
	public final boolean isDead() {
		return isFinished();
	}

	/**
	 * 左向きかどうか
	 * @return true:左向き
	 */
	public final boolean isFlipped() {
		// Facing is stored in the inherited enabled state.
		return isEnabled();
	}

	/**
	 * 向きを設定する
	 * @param flipped true:左向き false:右向き
	 */
	public final void setFlipped(boolean flipped) {
		setEnabled(flipped);
	}

	/**
	 * powered状態にする
	 * @param powered true:powered状態 false:normal状態
	 */
	public final void setPowered(boolean powered) {
		this.powered = powered;
	}
	
	@Override
	public boolean update() {
		
		// フレームが計算されるタイミング
		
		if(++tick % 10 == 0) {
			frame += 1;
			tick = 0;
		}
		
		// ステージ開始前の登場演出
		if(hasFlag(32768)) {
			StageScreen stageScreen = (StageScreen)PutidoraActivity.game.getActiveStage();
			// The cast requires the active stage to be a StageScreen.
			if(stageScreen.isIdle()) {
				// updateHitBox stores the height in bottom, so top - bottom is the box's lower
				// edge. The sprite approaches in steps of 0.02 until that edge reaches -0.5.
				if(-0.5f < hitBox.top - hitBox.bottom) {
					Vector2 v = new Vector2(-0.5f - position.x, -0.5f - position.y);
					v.normalize();
					position.x += v.x * 0.01f * 2.0f;
					position.y += v.y * 0.01f * 2.0f;
				}else {
					// Example: size.y 0.4 and offset bottom -0.05 give y = -0.15 and a lower edge
					// of -0.5.
					position.y = -0.5f + (size.y + hitOffset.bottom);
					frameState.set(1, 5);
					frameCount = 3;
					// This is checked before the wrap near the end of update(), so frame 3 is seen
					// on the one update it exists.
					if(3 == frame) {
						stageScreen.beginPlay();
						addFlag(1);
						removeFlag(32768);
					}
					Log.d("anim", "" + frame);
				}
			}
		}
		
		if(hasFlag(8)) {
			velocity.x = -0.010f;
			if(0.0f > velocity.x) {
				position.x += velocity.x;
				updateHitBox();
			}
			
			// Example: the hit width is 0.15, so halfWidth is 0.075 and the clamp sets x = -1.575.
			float margin = Math.abs(-1.5f - hitBox.left);
			float halfWidth = hitBox.right / 2;
			
			if(halfWidth >= margin) {
				position.x = -1.5f - halfWidth;
				updateHitBox();
			}
					
			if(!hasFlag(1024) && !hasFlag(256)) {
				if(!hasFlag(512)) {
					if(hasFlag(32)) {
						frameState.set(1, 4);
						frameCount = 1;
					}
					else {
						frameState.set(5, 0);
						frameCount = 4;
					}
				}else {
					frameState.set(0, 2);
					frameCount = 4;
				}
			}
		}
		
		if(hasFlag(16)) {
			velocity.x = 0.010f;
			
			float margin = Math.abs(1.5f - (hitBox.left + hitBox.right));
			float halfWidth = hitBox.right / 2;
			
			if(halfWidth >= margin) {
				position.x = 1.5f - size.x;
				updateHitBox();
			}
			
			// The sprite moves freely while its box centre is left of 0. Past that, unless
			// scrolling is locked, it is pinned with the box centre at 0. Example: a width of 0.15
			// gives x = -0.225.
			if(0.0f > hitBox.left + hitBox.right / 2) {
				position.x += velocity.x;
			}else {
				if(StageScreen.isScrollLocked()) {
					position.x += velocity.x;
				}else {
					position.x = -(hitBox.right / 2) - hitOffset.left;
				}
			}
			
			if(!hasFlag(1024)) {
				if(!hasFlag(512)) {
					if(hasFlag(32)) {
						frameState.set(1, 4);
						frameCount = 1;
					}
					else {
						frameState.set(5, 0);
						frameCount = 4;
					}
				}else {
					frameState.set(0, 2);
					frameCount = 4;
				}
			}
		}
		
		if(hasFlag(1)) {
			//速度を0にする
			velocity.x = 0.0f;
			
			if(!hasFlag(1024)) {
				if(!hasFlag(64)) {
					if(hasFlag(32)) {
						frameState.set(1, 4);
						frameCount = 1;
					}else {
						frameState.set(0, 0);
						frameCount = 4;
					}
				}else {
					frameState.set(5, 2);
					frameCount = 4;
				}
			}
		}
		
		// Checked after the movement states, so these rows replace theirs; flag 256 and powered
		// choose among four rows.
		if(hasFlag(1024)) {
			
			if(!hasFlag(256)) {
				if(powered) {
					frameState.set(3, 1);
					frameCount = 2;
				}else {
					frameState.set(0, 1);
					frameCount = 2;
				}
			}else {
				if(powered) {
					frameState.set(3, 3);
					frameCount = 2;
				}else {
					frameState.set(0, 3);
					frameCount = 2;
				}
			}
		}
			
		if(hasFlag(8192)) {
			velocity.x = 0.0f;
			frameState.set(0, 7);
			frameCount = 2;
		}
		
		// Comes last, so it wins over flag 8192 when both are set.
		if(hasFlag(16384)) {
			velocity.x = 0.0f;
			frameState.set(0, 6);
			frameCount = 4;
		}
		
		if(hasFlag(2)) {
			velocity.y += -0.00098f;
		}else {
			velocity.y = 0;
		}
		
		// Flag 32 is cleared when its animation completes, so it plays only once.
		if(frameCount - 1 < frame) {
			frame = 0;
			if(hasFlag(32)) {
				removeFlag(32);
			}
		}
		
		updateHitBox();
		
		if(-1.0f >= hitBox.top) {
			finished = true;
		}
		
		//テクスチャの行、列番号をチップ画像のサイズに対して掛け算して、求める行、列番号のテクスチャ画像subTextureを構築している
		texRect.left = frameState.x * texRect.right + frame * texRect.right;
		texRect.top = frameState.y * texRect.bottom;
		
		// 点滅中は90フレーム経過で点滅を終える
		if(flashing && 90 <= blinkTimer++) {
			blinkTimer = 0;
			flashing = false;
		}
		return true;
	}
	
	/**
	 * アニメーションのフレームとジャンプ速度を初期値に戻す
	 */
	public void resetJump() {
		this.frame = 0;
		// Restores the constructor's jump speed; flag 2 then lowers it by 0.00098 each update.
		this.velocity.y = 0.0325f;
	}
	
	/**
	 * 当たり判定ボックスを更新する
	 */
	@Override
	public final void updateHitBox() {
		// Stores left, top, width and height. Example: width = 0.4 - 0.15 - 0.1 = 0.15 and height
		// = 0.4 - 0.1 - 0.05 = 0.25.
		hitBox.set(
				position.x + hitOffset.left,
				position.y + hitOffset.top,
				size.x - hitOffset.left + hitOffset.right,
				size.y + hitOffset.top  + hitOffset.bottom);
	}
	
	
	/**
	 * 次状態をセットする
	 * @param state 次の状態
	 */
	public final void setNextState(int state) {
		// Only stored here; callers read it back through getNextState().
		nextState = state;
	}
	
	/**
	 * 現在のステージNoを取得する
	 * @return	現在のステージNo
	 */
	public final int getStage() {
		return stage;
	}
	
	/**
	 * 次の状態を取得する
	 * @return nextState
	 */
	public final int getNextState() {
		return nextState;
	}
	
	/**
	 * powered状態か否か
	 * @return powered状態か否か
	 */
	public final boolean isPowered() {
		return powered;
	}
}
