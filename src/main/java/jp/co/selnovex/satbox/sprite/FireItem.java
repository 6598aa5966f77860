/*
 * Configures a collectable item of kind 3, with value 30 and bonus 1000, at x 1.0 and y -0.1 and
 * half size.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.screen.StageScreen;

public final class FireItem extends Item {
	
	/**
	 * コンストラクタ.
	 * 
	 * @param context コンテキスト
	 */
	public FireItem(Context context) {
		super(context, -0.1f);
		
		kind = 3;
		textures[0] = TextureCache.getTexture(R.drawable.fire_item);
		value = 30;
		bonus = 1000;
		collectable = true;
		position.set(1.0f, -0.1f);
		size.set(0.5f, 0.5f);
		hitOffset.set(0.05f, -0.15f, -0.05f, -0.05f);
		texRect.set(0.0f, 0.5f, 32/128.0f, 32/128.0f);
		// The texture column follows the stage in quarter steps: stage 1 uses left 0, and stage 2
		// uses 0.25.
		texRect.left = (StageScreen.getStage() - 1) * 0.25f;
	}
}
