/*
 * An enemy projectile whose kind picks a cell of a 16 by 16 atlas (0.0625 cells). Kind 8 uses a
 * larger, three-frame animated cell, and kind 6 gets a dispersion line at x = 0 or -1. Each update
 * moves it by velocity plus pivot. It returns false once it lies more than its own width beyond x
 * = ±1.5, or for kind 6 one update after it first passes the dispersion line, so the caller can
 * drop it.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;
import android.util.Log;

import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.math.Vector2;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.Scene;

/**
 * 敵の弾.
 */
public final class EnemyBullet extends BoundedSprite {
	
	private int kind;
	private boolean dispersed;
	/**
	 * The x line that kind 6 bullets must pass; it is set only for kind 6.
	 */
	private float dispersion;
	/**
	 * コンストラクタ.
	 * @param context コンテキスト
	 * @param kind 敵の弾の種類
	 * @param position 弾の発射位置
	 * @param velocity 弾の速度を決める
	 */
	public EnemyBullet(Context context, int kind, Vector2 position, Vector2 velocity) {
		super(context, position, velocity, 0.0f);
		this.textures[0] = TextureCache.getTexture(R.drawable.enemy_bullet);
		this.kind = kind;
		size.set(0.2f, 0.2f);
		hitOffset.set(0.05f, -0.05f, -0.05f, -0.05f);
		texRect.set(0.0f, 0.0f, 0.0625f, 0.0625f);
		
		switch(this.kind) {
		case 1:
			texRect.top = 0.0625f;
			break;
		case 2:
			texRect.left = 0.0625f;
			texRect.top = 0.0625f;
			break;
		case 3:
			texRect.left = 0.125f;
			texRect.top = 0.0625f;
			break;
		case 4:
			texRect.left = 0.1875f;
			texRect.top = 0.0625f;
			break;
		case 5:
			texRect.left = 0.0625f;
			break;
		case 6:
			// Picks 0 or -1 with equal chance.
			final int r = Scene.getRandom().nextInt(2);
			dispersion = r == 0 ? 0.0f : -1.0f;
			texRect.top = 0.125f;
			Log.d("ok", "mDispersionPos");
			break;
		case 7:
			texRect.left = 0.0625f;
			texRect.top = 0.125f;
			break;
		// A 0.1875 cell spans three small cells; its three animation frames are laid out side by
		// side.
		case 8:
			texRect.top = 0.1875f;
			texRect.right = 0.1875f;
			texRect.bottom = 0.1875f;
			size.set(0.5f, 0.5f);
			hitOffset.set(0.05f, -0.125f, -0.1f, -0.25f);
			frameCount = 3;
			break;
		}
		
	}
	
	/**
	 * 座標の更新.
	 */
	@Override
	public boolean update() {
		
		switch(kind) {
		case 6:
			// 散開位置を一度越えたら印を付け、次に越えたときに消える
			if(position.x + size.x / 2 <= dispersion - size.x / 2) {
				if(dispersed) {
					return false;
				}
				dispersed = true;
			}
			break;
		case 8:
			if(++tick % 10 == 0) {
				tick = 0;
				if(frameCount - 1 < ++frame) {
					frame = 0;
				}
			}
			// Example: with frameState.x at 0, frame 2 gives left = 2 × 0.1875 = 0.375.
			texRect.left = frameState.x * texRect.right + frame * texRect.right;
			break;
		default:
			break;
		}
		
		// Pivot is added on top of velocity each update.
		position.x += velocity.x + pivot.x;
		position.y += velocity.y + pivot.y;
		
		// Only x is bounded; a bullet leaving through the top or bottom stays alive.
		if((-1.5f - size.x >= position.x) || (1.5f + size.x <= position.x)) {
			return false;
		}else {
			//弾の当たり判定を更新する
			updateHitBox();
		}
		
		return true;
	}
	/**
	 * dispersedを取得する
	 * @return dispersed 散開位置を越えていればtrue
	 */
	public final boolean isDispersed() {
		return dispersed;
	}
	
	/**
	 * 弾の種類を取得する
	 * @return 弾の種類
	 */
	public final int getKind() {
		return kind;
	}
}
