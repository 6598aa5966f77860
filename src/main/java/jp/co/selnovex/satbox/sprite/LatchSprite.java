/*
 * A bounded sprite fixed at a 0.36 square with an armed flag that starts false; arm sets it, and
 * nothing here clears it.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import jp.co.selnovex.satbox.math.Vector2;

public class LatchSprite extends BoundedSprite {
    
    private boolean armed;
    
    public LatchSprite(Context context, Vector2 position, Vector2 velocity, float leftExt) {
        super(context, position, velocity, leftExt);
        size.x = 0.36f;
        size.y = 0.36f;
        armed = false;
    }
    
    public final void arm() {
        armed = true;
    }
    
    public final boolean isArmed() {
        return armed;
    }

}
