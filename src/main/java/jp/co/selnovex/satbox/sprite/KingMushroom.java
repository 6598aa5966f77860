/*
 * Runs a boss enemy that turns toward the player and jumps on a cycle: flag 1 counts standing
 * updates, then flags 1024 and 2 start a jump, and flag 64 marks every fourth one. Horizontal
 * motion is applied only while 1024 is set, and direction changes only while it is clear. Zero
 * health clears the movement flags and, after a delay, sets flag 8192 so update returns false.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;

public final class KingMushroom extends Enemy {
	private Player target;
	private int moveTimer;
	private int shotCount;
	private int cycleLength;
	private int deadTimer;

	public KingMushroom(Context context, Player player, float groundY) {
		super(context, 1.0f);
		this.target = player;
		this.textures[0] = TextureCache.getTexture(R.drawable.kingmashroom);
		this.type = 5;
		this.flags = 1026;
		this.position.y += groundY;
		this.velocity.set(-0.005f, 0.0f);
		this.hitOffset.set(0.3f, -0.45f, -0.35f, -0.05f);
		this.moveTimer = 0;
		this.health = 50.0f;
		this.boss = true;
		this.shotCount = 0;
		this.cycleLength = 10;
		this.texRect.set(0.0f, 0.0f, 0.1875f, 0.1875f);
		this.frameCount = 6;
		this.deadTimer = 0;
	}

	@Override
	public final boolean update() {
		if (!hasFlag(1024)) {addFlag(1);}
		// p is the hit box's centre x; a player box whose right edge lies left of p sets -x with
		// rotation 0, a left edge right of p sets +x with rotation 180, and overlap keeps the
		// current direction.
		float p = hitBox.left + hitBox.right / 2.0f;
		if (target.getHitBox().left + target.getHitBox().right < p) {
			if (!hasFlag(1024)) {
				this.velocity.x = -0.005f;
				this.rotation = 0.0f;
			}
		}
		else if( (target.getHitBox().left > p) && !hasFlag( 1024 )) {
			this.velocity.x = 0.005f;
			this.rotation = 180.0f;
		}
		if (hasFlag(1)) {
			this.frameCount = 6;
			// Standing lasts 21 updates (moveTimer 0 to 20) before a jump starts.
			if (20 <= (moveTimer++)) {
				addFlag(1024);
				addFlag(2);
				removeFlag(1);
				this.moveTimer = 0;
				this.frame = 0;
				// shotCount is tested before it is incremented, so jumps 1 to 3 use 0.02125 and
				// the fourth uses 0.0425, with animation steps every 20 updates instead of 10.
				if (3 == (shotCount++)) {
					this.velocity.y = 0.0425f;
					addFlag(64);
					this.cycleLength = 20;
					this.shotCount = 0;
				}
				else {
					this.velocity.y = 0.02125f;
					this.cycleLength = 10;
				}
			}
		}
		if (hasFlag(1024)) {
			this.position.x += this.velocity.x;
			this.frameCount = 6;
		}
		if (hasFlag(2)) {
			this.velocity.y += -0.00098f;
		}
		else {
			this.velocity.y = 0.0f;
			removeFlag(64);
		}				// グラビティに関わる処理
		if (hasFlag(8192)) {
			this.velocity.y += -0.00098f;
			return false;
		}

		if (0.0f >= this.health) {
			if (30 <= (deadTimer++)) {addFlag(8192);}
			this.escaped = true;
			removeFlag(1024);
			removeFlag(1);
			removeFlag(2);
			removeFlag(64);
			// Frame 10 maps to column 0, row 2 of the five-column sheet.
			this.frame = 10;
		}

		if (++this.tick % this.cycleLength == 0) {
			this.tick = 0;
			if (this.frameCount - 1 < (++this.frame)) {
				this.frame = 0;
			}
		}

		// Five cells per row, each 0.1875 square: frame 7 gives left 0.375 and top 0.1875.
		this.texRect.left = this.frame % 5 * this.texRect.right;
		this.texRect.top = this.frame / 5 * this.texRect.bottom;
		updateHitBox();	// 当り判定を更新する
		return true;
	}
}
