package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;

public final class Melon extends Item {

	public Melon(Context context, float groundY, float addY) {
		super(context, groundY);
		this.kind = 1;
		this.value = 10;
		this.bonus = 100;
		this.collectable = false;
		this.textures[0] = TextureCache.getTexture(R.drawable.obj_melon);
		// Starts at the right edge, x 1.5. Item caps y at groundY, so a positive addY is
		// pulled back on the first update.
		this.position.set(1.5f, groundY + addY);
		this.size.set(0.3f, 0.3f);
		// Hit box inset 0.05 on each side.
		this.hitOffset.set(0.05f, -0.05f, -0.05f, -0.05f);
		this.texRect.set(0.0f, 0.0f, 1.0f, 1.0f);
	}

}
