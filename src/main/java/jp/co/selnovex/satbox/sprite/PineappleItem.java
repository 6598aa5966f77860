package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;

/**
 * Item with kind 2, value 20 and bonus 200. It starts inactive at x = 1.5, with a 0.05 hit-box
 * inset on every side.
 */
public final class PineappleItem extends Item {
    
    public PineappleItem(Context context, float bottomY, float transY) {
        super(context, bottomY);
        kind = 2;
        value = 20;
        bonus = 200;
        collectable = false;
        textures[0] = TextureCache.getTexture(R.drawable.obj_pineapple);
        position.x = 1.5f;
        position.y = bottomY+transY;
        size.x = 0.3f;
        size.y = 0.3f;
        hitOffset.left   =  0.05f;
        hitOffset.top    = -0.05f;
        hitOffset.right  = -0.05f;
        hitOffset.bottom = -0.05f;
        texRect.left = 0;
        texRect.top = 0;
        texRect.right = 1;
        texRect.bottom = 1;
    }

}
