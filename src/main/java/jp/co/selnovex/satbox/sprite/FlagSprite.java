/*
 * A base sprite that draws its first texture at full opacity, with the same centred y-axis
 * rotation and debug hit-box overlay as the other sprites. It carries two flags: an enabled switch
 * that can be turned on and off, and a finished flag that this class only ever moves from false to
 * true.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.graphics.QuadRenderer;
import jp.co.selnovex.satbox.scene.GameScene;

public class FlagSprite extends GameObject {
    
    private boolean enabled = false;
    /**
     * This is protected, so subclasses can set it directly; within this class nothing sets it back
     * to false after finish.
     */
    protected boolean finished = false;
    
    public FlagSprite(Context context) {
        super(context);
    }
    
    @Override
    public void draw(GL10 gl) {
        gl.glPushMatrix();
        {
            gl.glTranslatef(position.x, position.y, 0);
            gl.glTranslatef(size.x/2, -size.y/2, 0);
            gl.glRotatef(rotation, 0, 1, 0);
            gl.glTranslatef(-size.x/2, size.y/2, 0);
            gl.glScalef(size.x, size.y, 1);
            // Alpha is fixed at 1 here rather than taken from scale.
            QuadRenderer.drawTexturedQuad(gl, textures[0], texRect, 1);
        }
        gl.glPopMatrix();
        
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
    
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    public final boolean isEnabled() {
        return enabled;
    }
    
    public final boolean isFinished() {
        return finished;
    }
    
    public final void finish() {
        finished = true;
    }
}
