package jp.co.selnovex.satbox.sprite;

import android.content.Context;

/**
 * Base enemy. Its update never applies velocity, so each subclass has to move the enemy itself.
 */
public class Enemy extends FlagSprite {
	
	/** Y方向の移動速度. */
	protected float speed;
	
	/** 敵の種類. */
	protected int type;
	
	/** 敵フラグ. */
	protected boolean hit;
	
	/** タイマ. */
	protected int timer;

	/** 動作間隔. */
	protected int interval;
	
	/** ストップフラグ. */
	protected boolean stopped;

	/** 逃走フラグ. */
	protected boolean escaped;
	
	/** 収集フラグ. */
	protected boolean collected;
	
	/**
	 * コンストラクタ.
	 * 
	 * @param context コンテキスト
	 * @param position ポジション
	 */
	public Enemy(Context context, float position) {
		super(context);
		// Enemies start at x 1.5, the right edge of the area whose left edge update checks
		// against.
		this.position.set(1.5f, position);
	}
	
	/**
	 * 速度を設定.
	 * 
	 * @param speed Y方向の移動速度
	 */
	public final void setSpeed(float speed) {
		this.speed = speed;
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
	 * 速度を取得.
	 * 
	 * @return Y方向の移動速度
	 */
	public final float getSpeed() {
		return speed;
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
	 * ストップフラグのステータスを返す.
	 * 
	 * @return ストップフラグのステータス ストップ状態:true、ストップしていない:false
	 */
	public final boolean isStopped() {
		return stopped;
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
