/*
 * Draws the area background as a large quad, optionally panning its texture window each update and
 * letting velocity.y lower it, with y never above 2. Update advances the texture offset, then the
 * position and heightGap, then the fade, in that order, and then refreshes the hit box; draw reads
 * the resulting index, nextIndex and alpha.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.graphics.QuadRenderer;
import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.GameScene;

/**
 * Three area backgrounds with a cross-fade. textures[nextIndex] is drawn opaque underneath, and
 * textures[index] is blended over it at alpha.
 */
public final class ScrollingBackground extends BlinkSprite {
    
    private boolean scrolling = false;
    /**
     * This is the distance below the resting y of 2, recomputed on every update; it is 0 at rest.
     */
    private float heightGap = 0;
    
    /**
     * This is the width of one repeat of the texture window; texRect.left wraps back by this
     * amount once it reaches it.
     */
    private float scrollSpeed;
    
    public ScrollingBackground(Context context, int area) {
        super(context);
        position.x = -1.5f;
        position.y =  2;
        size.x = 4;
        size.y = 3;
        texRect.left = 0;
        texRect.top = 0;
        texRect.right = 0.703125f;
        texRect.bottom = 0.546875f;
        textures = new int[3];
        textures[0] = TextureCache.getTexture(R.drawable.bg_cen_forest);
        textures[1] = TextureCache.getTexture(R.drawable.bg_cen_snow);
        textures[2] = TextureCache.getTexture(R.drawable.bg_cen_cave);
        // index is the background shown now and nextIndex the one it fades to. Areas other than 4
        // to 6 leave scrollSpeed at 0.
        switch (area) {
        case 4:
            index = 0;
            nextIndex = 1;
            scrollSpeed = 0.234375f;
            break;
        case 5:
            index = 1;
            nextIndex = 2;
            scrollSpeed = 0.234375f;
            break;
        case 6:
            index = 2;
            nextIndex = 0;
            scrollSpeed = 0.5f;
            break;
        }
    }

    @Override
    public final void draw(GL10 gl) {
        // Pass 0 is the underlay and is drawn only while a fade is running. Pass 1 is always
        // drawn, and once a fade has ended alpha is 1, so it shows opaque.
        for (int i = 0; i < 2; ++i) {
            if (active || i != 0) {
                gl.glPushMatrix();
                gl.glTranslatef(position.x, position.y, 0);
                gl.glTranslatef(size.x/2, -size.y/2, 0);
                gl.glRotatef(rotation, 0, 0, 1);
                gl.glTranslatef(-size.x/2, size.y/2, 0);
                gl.glScalef(size.x, size.y, 1);
                QuadRenderer.drawTexturedQuad(gl, textures[i == 0 ? nextIndex : index], texRect, i == 0 ? 1 : alpha);
                gl.glPopMatrix();
            }
        }
        
        if (GameScene.debugMode) {
            gl.glPushMatrix();
            {
                gl.glTranslatef(hitBox.left, hitBox.top, 0);
                gl.glTranslatef(hitBox.right/2, -hitBox.bottom/2, 0);
                gl.glRotatef(rotation, 0, 0, 1);
                gl.glTranslatef(-hitBox.right/2, hitBox.bottom/2, 0);
                gl.glScalef(hitBox.right, hitBox.bottom, 1);
                QuadRenderer.drawColoredQuad(gl, 1, 1, 1, 0.4f);
            }
            gl.glPopMatrix();
        }
    }

    public final void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }
    
    @Override
    public final boolean update() {
        if (scrolling)
            texRect.left += 0.0005f;
        // With a speed of 0.234375, left climbs from 0 to 0.2345 after 469 updates and then drops
        // to about 0.000125, so the pan repeats at that texture width.
        if (scrollSpeed <= texRect.left)
            texRect.left -= scrollSpeed;
        if ((position.y += velocity.y) > 2)
            position.y = 2;
        heightGap = 2-position.y;
        if (active) {
            // A fade takes about 200 updates. The image underneath then becomes current and the
            // next one in the 0, 1, 2 cycle is queued. Clearing active stops both the fade and the
            // underlay pass until active is set again.
            if ((alpha -= 0.005f) <= 0) {
                index = nextIndex;
                if (index == 0)
                    nextIndex = 1;
                else if (index == 1)
                    nextIndex = 2;
                else if (index == 2)
                    nextIndex = 0;
                alpha = 1;
                active = false;
            }
        }
        updateHitBox();
        return true;
    }
    
    public final float getHeightGap() {
        return heightGap;
    }

}
