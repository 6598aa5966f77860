/*
 * Defines an enemy that starts at the right edge (x 1.5), shifted vertically by a correction. Each
 * update picks its animation column and frame count from its flags before the base Enemy update
 * advances frames and drops it past the left edge. Flag 1 idles, flag 4 moves left 0.01 per
 * update, and 2048 or 4096 hold one frame for interval updates before switching to moving. Every
 * 61st update it flips randomly between idle and moving unless a timed state is set.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.GameScene;

public final class BeeEnemy extends Enemy {
	
	/** フレームカウンタ. */
	private int frameCounter;
	
	/**
	 * コンストラクタ.
	 * 
	 * @param context コンテキスト
	 * @param kind 種類
	 * @param position ポジション
	 * @param correction 補正値
	 */
	public BeeEnemy(Context context, int kind, float position, float correction) {
		super(context, position);
		
		textures[0] = TextureCache.getTexture(R.drawable.bee);
		
		type = 2;
		flags = 1;
		
		this.position.y += correction;
		size.set(0.3f, 0.3f);
		velocity.set(-0.01f, 0.0f);
		hitOffset.set(0.1f, -0.05f, -0.1f, 0.0f);
				
		frameCounter = 0;
		
		texRect.set(0.0f, 0.0f, 16.0f / 128.0f, 16.0f / 128.0f);
		// Kind 4 uses texture row 0, kind 5 row 1, and any other kind row 2.
		frameState.y = (4 == kind) ? 0 : (5 == kind) ? 1 : 2;
		frameCount = 0;
	}
	
	/**
	 * スプライト更新処理.
	 * 
	 * @return 生存状態ならtrue、消滅ならfalse
	 */
	@Override
	public final boolean update() {
		if (this.hasFlag(1)) {
			frameState.x = 0;
			frameCount = 4;
		}
		if (this.hasFlag(4)) {
			position.x += velocity.x;
			frameState.x = 0;
			frameCount = 4;
		}
		if (this.hasFlag(2048)) {
			frameState.x = 4;
			frameCount = 0;
			if (interval <= timer++) {
				this.addFlag(4);
				this.removeFlag(2048);
				timer = 0;
			}
		}
		if (this.hasFlag(4096)) {
			frameState.x = 5;
			frameCount = 0;
			if (interval <= timer++) {
				this.addFlag(4);
				this.removeFlag(4096);
				timer = 0;
			}
		}
		// 60cntに1回の判定
		if (60 <= frameCounter++) {
			if (!(this.hasFlag(2048) || this.hasFlag(4096))) {
				// ランダムに動き先決定
				int random = GameScene.getRandom().nextInt(2);
				switch (random) {
				case 0:
					this.addFlag(1);
					this.removeFlag(4);
					break;
				case 1:
					this.addFlag(4);
					this.removeFlag(1);
					break;
				}
			}
			// フレームカウンタリセット
			frameCounter = 0;
		}

		return super.update();
	}
}
