/*
 * Runs a ground enemy that walks left by 0.003 per update under flag 4. Under flag 2048 or 4096 it
 * holds a single cell (column 6 or 7) for interval updates and then walks again. Flag 2 applies
 * gravity to velocity.y. Enemy.update() does the rest of each tick.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;

/**
 * 毛虫.
 */
public final class Caterpillar extends Enemy {
	
	/**
	 * コンストラクタ.
	 * @param context コンテキスト
	 * @param state 毛虫の種類
	 * @param y Y座標
	 * @param offsetY Y座標の補正
	 */
	public Caterpillar(Context context, int state, float y, float offsetY) {
		super(context, y);
		textures[0] = TextureCache.getTexture(R.drawable.caterpillar);
		type = 1;
		// Starts with flag 2 (gravity) and flag 4 (walking) set.
		flags = (1 << 1) | (1 << 2);
		position.y += offsetY;
		size.set(0.45f, 0.5f);
		velocity.set(-0.003f, 0.0f);
		hitOffset.set(0.05f, -0.35f, -0.05f, 0.0f);
		texRect.set(0.0f, 0.0f, 0.125f, 0.125f);
		// States 4 to 6 pick atlas rows 0 to 2; any other value keeps the default row.
		switch(state) {
		case 4:
			frameState.y = 0;
			break;
		case 5:
			frameState.y = 1;
			break;
		case 6:
			frameState.y = 2;
			break;
		}
	}
	
	@Override
	public boolean update() {
		
		if(hasFlag(4)) {
			position.x += velocity.x;
			frameState.x = 0;
			frameCount = 6;
		}
		
		if(hasFlag(2048)) {
			frameState.x = 6;
			frameCount = 0;
			// The timer is checked from 0 up to interval, so walking resumes after interval + 1
			// updates.
			if(interval <= timer++) {
				addFlag(4);
				removeFlag(2048);
				timer = 0;
			}
		}
		
		if(hasFlag(4096)) {
			frameState.x = 7;
			frameCount = 0;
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
		
		return super.update();
	}
}
