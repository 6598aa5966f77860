/*
 * Moves a sprite left by its velocity and keeps y at or below its starting y. While active it
 * fades between two indices, and update returns false once the sprite is fully past the left edge.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import jp.co.selnovex.satbox.math.Vector2;

public class MovingSprite extends BlinkSprite {

    private float baseY;
    private boolean flipping;
    
    public MovingSprite(Context context, Vector2 position) {
        super(context);
        this.position.copyFrom(position);
        baseY = position.y;
        flipping = false;
    }

    @Override
    public final boolean update() {
        if (0 > velocity.x)
            position.x += velocity.x;
        if (baseY < (position.y += velocity.y))
            position.y = baseY;
        
        // The removal point is x at -1.5 minus the width, for example -2.14 for a sprite 0.64
        // wide.
        if (-1.5f-size.x < position.x) {
            if (active) {
                if ((alpha -= 0.005f) <= 0) {
                    // Alpha drops 0.005 per update, so this runs after about 200 steps; here 0 and
                    // 1 swap with each other and 2 stays 2.
                    index = nextIndex;
                    if (1 == index)
                        nextIndex = 0;
                    else if (index == 0)
                        nextIndex = 1;
                    else if (2 == index)
                        nextIndex = 2;
                    alpha = 1;
                    active = false;
                }
            }
            updateHitBox();
            return true;
        }
        return false;
    }

}
