/*
 * Base for items that move left: update applies velocity while the item is alive, spins it once
 * killed, and reports false once the item is fully past the left edge. Subclasses fill kind, value
 * and bonus, which the getters return.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

public class Item extends GameObject {
	private float groundY;
	private boolean disabled, dead;

	protected boolean collectable;
	protected int kind = 0, value, bonus;

	public Item(Context context, float groundY) {
		super(context);
		this.groundY = groundY;
		this.bonus = 0;
		this.disabled = false;
		this.dead = false;
		this.collectable = false;
	}

	/**
	 * Only leftward x velocity applies and y is capped at groundY. A dead sprite stops moving and
	 * spins 5 degrees per update.
	 */
	@Override
	public final boolean update() {
		if (!this.dead) {
			if (0.0f > this.velocity.x) {this.position.x += this.velocity.x;}
			if (this.groundY < (this.position.y += this.velocity.y)) {this.position.y = this.groundY;}
		}			// 死んでない場合の移動処理
		else {this.rotation += 5.0f;}
		// Returns false once fully past the left edge at -1.5; this check runs even while dead.
		if ((-1.5f - this.size.x >= this.position.x)) {return false;}
		updateHitBox();
		return true;
	}

	public final int getValue() {return this.value;}
	public final int getBonus() {return this.bonus;}
	public final void kill() {this.dead = true;}
	public final boolean isDead() {return this.dead;}
	public final int getKind() {return this.kind;}
}
