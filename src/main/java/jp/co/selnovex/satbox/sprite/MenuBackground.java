/*
 * Pans a window over the bg_menu texture. Each update moves texRect up and left by one small step,
 * and when left reaches scrollLimit it jumps back 0.046875, which loops the pan. The constructor's
 * frame picks the panel; frames 6 and 7 use the right-hand column and so a higher limit.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;

public final class MenuBackground extends Panel {

	/**
	 * The left coordinate at which the window jumps back.
	 */
	private float scrollLimit;
	
	/**
	 * コンストラクタ
	 * @param context	画像へのアクセスをするための情報
	 * @param frame 表示するメニュー画像の位置を決める値
	 *
	 */ 
	public MenuBackground(Context context, int frame) {
		super(context);
		textures[0] = TextureCache.getTexture(R.drawable.bg_menu);
		texRect.set(0.046875f, 0.046875f, 0.421875f, 0.234375f);
		scrollLimit = 0.0f;
		switch(frame) {
		case 2:
			texRect.top += 0.28125f;
			break;
		case 4:
			texRect.top += 0.5625f;
			break;
		case 6:
			texRect.left += 0.46875f;
			scrollLimit = 0.46875f;
			break;
		case 7:
			texRect.left += 0.46875f;
			texRect.top += 0.28125f;
			scrollLimit = 0.46875f;
			break;
		default:
			break;
		}
	}
	
	/**
	 * 更新処理.
	 */
	@Override
	public boolean update() {
		texRect.left -= 0.00048828125f;
		texRect.top -= 0.00048828125f;
		
		// Example: frame 0 starts left at 0.046875 and loses 1/2048 per update, so after 96
		// updates it reaches 0 and returns to 0.046875.
		if(scrollLimit >= texRect.left) {
			texRect.left += 0.046875f;
			texRect.top += 0.046875f;
		}
		return true;
	}
}
