/*
 * Places a 0.125 gauge icon at the given x and at y 0.80; update only returns true and does not
 * refresh the hit box.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;

public final class GaugeSprite extends GameObject {

    public GaugeSprite(Context context, int type, float x) {
        super(context);
        textures[0] = TextureCache.getTexture(R.drawable.gauge);
        texRect.left = 0;
        // Cells are 0x40/0x800 = 0.03125 wide, starting 0.125 down, and type 1 shifts the cell one
        // width to the right.
        texRect.top = 0x100/(float)0x800;
        texRect.right = 0x40/(float)0x800;
        texRect.bottom = 0x40/(float)0x800;
        switch (type) {
        case 1:
            texRect.left += 0x40/(float)0x800;
            break;
        }
        this.position.x = x;
        this.position.y = 0.80f;
        size.x = 0.125f;
        size.y = 0.125f;
    }

    @Override
    public final boolean update() {
        return true;
    }
}
