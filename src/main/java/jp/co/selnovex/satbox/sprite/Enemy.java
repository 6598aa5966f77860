package jp.co.selnovex.satbox.sprite;

import android.content.Context;

/**
 * Base enemy. Its update never applies velocity, so each subclass has to move the enemy itself.
 */
public class Enemy extends FlagSprite {
	
	/** 体力. */
	protected float health;
	
	/** 敵の種類. */
	protected int type;
	
	/** 敵フラグ. */
	protected boolean hit;
	
	/** タイマ. */
	protected int timer;

	/** 動作間隔. */
	protected int interval;
	
	/** ボスフラグ. */
	protected boolean boss;

	/** 逃走フラグ. */
	protected boolean escaped;
	
	/** 収集フラグ. */
	protected boolean collected;
	
	/**
	 * コンストラクタ.
	 * 
	 * @param context コンテキスト
	 * @param y Y座標
	 */
	public Enemy(Context context, float y) {
		super(context);
		// Enemies start at x 1.5, the right edge of the area whose left edge update checks
		// against.
		this.position.set(1.5f, y);
	}
	
	/**
	 * 体力を設定.
	 * 
	 * @param health 体力
	 */
	public final void setHealth(float health) {
		this.health = health;
	}
	
	/**
	 * 動作間隔を設定.
	 * 
	 * @param interval 動作間隔
	 */
	public final void setInterval(int interval) {
		this.interval = interval;
	}
	
	/**
	 * スプライト更新処理.
	 * 
	 * @return 生存状態ならtrue、消滅ならfalse
	 */
	@Override
	public boolean update() {
		boolean alive;
		// 画面左端を越えたら消滅
		if (-1.5f - size.x >= position.x) {
			alive = false;
		} else {
			
			// Same timing as GameObject.update: one frame every 10 updates, wrapping after
			// frameCount frames.
			if (++tick % 10 == 0) {
				tick = 0;
				if( frameCount - 1 < ++frame) {
					frame = 0;
				}
			}

			// Example: cell width 0.125 with frameState.x 5 and frame 0 gives left 0.625.
			texRect.left = (frameState.x*texRect.right) + (frame*texRect.right);
			texRect.top = frameState.y*texRect.bottom;

			updateHitBox();
			alive = true;
		}
		
		return alive;
	}
	
	/**
	 * 体力を取得.
	 * 
	 * @return 体力
	 */
	public final float getHealth() {
		return health;
	}
	
	/**
	 * 種類を取得.
	 * 
	 * @return 敵の種類
	 */
	public final int getType() {
		return type;
	}
	
	/**
	 * 敵タイマーのリセット.
	 */
	public final void resetTimer() {
		timer = 0;
	}
	
	/**
	 * ヒットフラグをクリアする.
	 */
	public final void clearHit() {
		hit = false;
	}
	
	/**
	 * ヒットフラグのステータスを返す.
	 * 
	 * @return ヒットフラグのステータス ヒット:true、未ヒット:false
	 */
	public final boolean isHit() {
		return hit;
	}

	/**
	 * ボスかどうかを返す.
	 * 
	 * @return ボス:true、ボス以外:false
	 */
	public final boolean isBoss() {
		return boss;
	}

	/**
	 * 逃走フラグのステータスを返す.
	 * 
	 * @return 逃走フラグのステータス 逃走状態:true、逃げていない:false
	 */
	public final boolean isEscaped() {
		return escaped;
	}
	
	/**
	 * 回収フラグをクリアする.
	 */
	public final void clearCollected() {
		collected = false;
	}
	
	/**
	 * 回収フラグのステータスを返す.
	 * 
	 * @return 回収フラグのステータス 回収された:true、回収されていない:false
	 */
	public final boolean isCollected() {
		return collected;
	}
}
