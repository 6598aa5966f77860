/*
 * Builds one on-screen control button from a type code and draws it as a textured quad, with a
 * translucent white box over its hit box when the scene's debug mode is on. Types 5, 6, 7 and 8
 * choose the left, right, fire and jump images at fixed spots along y -0.55 with a 0.5 size, and
 * type 9 chooses a 0.25 pause image near the top. Update only refreshes the hit box and always
 * returns true.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.graphics.QuadRenderer;
import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.GameScene;

public final class ButtonSprite extends GameObject {
    
    private boolean pressed;
    
    public ButtonSprite(Context context, int type) {
        super(context);
        // Each 0.5 button crops its texture to 0.1171875 through 0.8203125 (0.09375 and 0.65625
        // times 1.25). Type 9 keeps the inherited texRect, and any other type sets no texture,
        // position or size here.
        switch (type) {
        case 5:
            textures[0] = TextureCache.getTexture(R.drawable.btn_left);
            position.x = -1.45f;
            position.y = -0.55f;
            size.x = 0.5f;
            size.y = 0.5f;
            texRect.left = 0.09375f*1.25f;
            texRect.top = 0.09375f*1.25f;
            texRect.right = 0.65625f*1.25f;
            texRect.bottom = 0.65625f*1.25f;
            break;
        case 6:
            textures[0] = TextureCache.getTexture(R.drawable.btn_right);
            position.x = -0.80f;
            position.y = -0.55f;
            size.x = 0.5f;
            size.y = 0.5f;
            texRect.left = 0.09375f*1.25f;
            texRect.top = 0.09375f*1.25f;
            texRect.right = 0.65625f*1.25f;
            texRect.bottom = 0.65625f*1.25f;
            break;
        case 8:
            textures[0] = TextureCache.getTexture(R.drawable.btn_jump);
            position.x = 0.95f;
            position.y = -0.55f;
            size.x = 0.5f;
            size.y = 0.5f;
            texRect.left = 0.09375f*1.25f;
            texRect.top = 0.09375f*1.25f;
            texRect.right = 0.65625f*1.25f;
            texRect.bottom = 0.65625f*1.25f;
            break;
        case 7:
            textures[0] = TextureCache.getTexture(R.drawable.btn_fire);
            position.x = 0.3f;
            position.y = -0.55f;
            size.x = 0.5f;
            size.y = 0.5f;
            texRect.left = 0.09375f*1.25f;
            texRect.top = 0.09375f*1.25f;
            texRect.right = 0.65625f*1.25f;
            texRect.bottom = 0.65625f*1.25f;
            break;
        case 9:
            textures[0] = TextureCache.getTexture(R.drawable.btn_pause);
            position.x = 1.25f;
            position.y = 1.00f;
            size.x = 0.25f;
            size.y = 0.25f;
            break;
        }
        pressed = false;
    }
    
    @Override
    public final void draw(GL10 gl) {
        // The quad is anchored at its top-left corner, so the middle translation moves to the
        // centre (x plus half the width, y minus half the height) to spin it about its own
        // vertical axis before the unit quad is scaled to size.
        gl.glPushMatrix();
        {
            gl.glTranslatef(position.x, position.y, 0);
            gl.glTranslatef(size.x/2, -size.y/2, 0);
            gl.glRotatef(rotation, 0, 1, 0);
            gl.glTranslatef(-size.x/2, size.y/2, 0);
            gl.glScalef(size.x, size.y, 1);
            QuadRenderer.drawTexturedQuad(gl, textures[0], texRect, scale);
        }
        gl.glPopMatrix();
        
        if (GameScene.debugMode) {
            gl.glPushMatrix();
            {
                // The overlay treats hitBox.right and hitBox.bottom as width and height, since
                // they are the scale factors, and it rotates about the z axis rather than the y
                // axis used above.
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
    
    @Override
    public final boolean update() {
        updateHitBox();
        return true;
    }

}
