/*
 * Sets up an item of kind 0, value 5 and bonus 50, placed at x 1.5 and at the given bottom plus a
 * vertical shift, drawn as a 0.3 square from the whole texture.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;

public final class AppleItem extends Item {
    
    public AppleItem(Context context, float bottomY, float transY) {
        super(context, bottomY);
        kind = 0;
        value = 5;
        bonus = 50;
        collectable = false;
        textures[0] = TextureCache.getTexture(R.drawable.obj_apple);
        position.x = 1.5f;
        position.y = bottomY+transY;
        size.x = 0.3f;
        size.y = 0.3f;
        // Each hit edge is offset by 0.05, with left positive and the other three negative.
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
