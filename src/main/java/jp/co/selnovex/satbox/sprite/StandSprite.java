/*
 * Configures a 0.64 by 0.256 moving sprite whose texture cell, right-side hit offset and fade
 * indices come from its style and area, then shifts it vertically by transY.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.math.Vector2;
import jp.co.selnovex.satbox.putidora.R;

public final class StandSprite extends MovingSprite {

    public StandSprite(Context context, int area, int style, Vector2 position,
            float transY) {
        super(context, position);
        textures[0] = TextureCache.getTexture(R.drawable.stand);
        size.x = 0.64f;
        size.y = 0.256f;
        texRect.left = 0;
        texRect.top = 0;
        texRect.right = 0.078125f*4;
        texRect.bottom = 0.125f;
        // Style picks the row, 0.125 per step, and a right hit offset of -0.05, -0.2 or -0.35.
        switch (style) {
        case 0:
            hitOffset.left   =  0.05f;
            hitOffset.top    = -0.05f;
            hitOffset.right  = -0.05f;
            hitOffset.bottom = -0.05f;
            break;
        case 1:
            hitOffset.left   =  0.05f;
            hitOffset.top    = -0.05f;
            hitOffset.right  = -0.2f;
            hitOffset.bottom = -0.05f;
            texRect.top += 0.125f;
            break;
        case 2:
            hitOffset.left   =  0.05f;
            hitOffset.top    = -0.05f;
            hitOffset.right  = -0.35f;
            hitOffset.bottom = -0.05f;
            texRect.top += 0.125f*2;
            break;
        }
        // index and nextIndex follow the same area mapping as ScrollingBackground.
        switch (area) {
        case 4:
            index = 0;
            nextIndex = 1;
            break;
        case 5:
            index = 1;
            nextIndex = 2;
            texRect.left += 0.5f;
            break;
        case 6:
            index = 2;
            nextIndex = 0;
            texRect.top += 0.125f*2*2;
            break;
        }
        // This is applied after MovingSprite has copied the position and recorded baseY from it.
        this.position.y += transY;
    }
}
