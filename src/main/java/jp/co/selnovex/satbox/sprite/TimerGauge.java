/*
 * Runs a 60-second countdown from wall-clock time and draws it as a bar that shrinks, changes
 * colour and pulses as time runs low. start stamps the begin time; update turns elapsed whole
 * seconds and bonusSeconds into number and sets timeUp at zero; draw reads number and scale. start
 * must come before update, since with startTime at 0 the elapsed seconds equal the current epoch
 * time and the gauge reads time up at once.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.graphics.QuadRenderer;
import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.GameScene;

public final class TimerGauge extends NumberSprite {
    
    private long startTime;
    private int elapsedSeconds;
    private int bonusSeconds;
    private boolean timeUp;
    private boolean started;
    
    /**
     * These are wall-clock milliseconds saved by markStamp and read only through getStampTime;
     * reset zeroes them.
     */
    private long stampTime;
    
    /**
     * This is the pulse phase in degrees, held at 45 until 12 seconds or fewer remain.
     */
    private double angle;
    
    public TimerGauge(Context context) {
        super(context);
        textures = new int[5];
        textures[0] = TextureCache.getTexture(R.drawable.num);
        textures[4] = TextureCache.getTexture(R.drawable.gauge);
        digitCount = 3;
        position.x = -1.5f;
        position.y =  1.0f;
        size.x = 1.5f;
        size.y = 0.3f;
        texRect.left = 0;
        // The frame cell is 0x50/0x100 = 0.3125 wide and 0.0625 tall, one cell down.
        texRect.top = 0x10/(float)0x100;
        texRect.right = 0x50/(float)0x100;
        texRect.bottom = 0x10/(float)0x100;
        
        angle = 45;
        
        reset();
    }
    
    /**
     * Moving startTime later cuts the elapsed time, so addTime(5000) gives back five seconds,
     * subject to the 60 cap in update.
     */
    public final void addTime(long time) {
        startTime += time;
    }
    
    @Override
    public final void draw(GL10 gl) {
        
        // For example, 45 seconds left gives 0.75, and a fill 0.9375 wide.
        float remainingRatio = number/60f;
        
        // 背景
        gl.glPushMatrix();
        {
            gl.glTranslatef(-1.36f, 0.90f, 0);
            gl.glTranslatef(0.625f, -0.05f, 0);
            gl.glRotatef(rotation, 0, 1, 0);
            gl.glTranslatef(-0.625f, 0.05f, 0);
            gl.glScalef(1.25f, 0.10f, 1f);
            QuadRenderer.drawColoredQuad(gl, 0, 0, 0, 1);
        }
        gl.glPopMatrix();
        
        // 時間
        gl.glPushMatrix();
        {
            gl.glTranslatef(-1.36f, 0.90f, 0);
            gl.glTranslatef(0.625f, -0.05f, 0);
            gl.glRotatef(rotation, 0, 1, 0);
            gl.glTranslatef(-0.625f, 0.05f, 0);
            gl.glScalef(1.25f*remainingRatio, 0.10f, 1f);
            // Only the red low-time fill uses scale as its alpha, which is what makes it pulse.
            if (number > 30)
                QuadRenderer.drawColoredQuad(gl, 0.25f, 0.25f, 1.0f, 1);
            else if (number > 12)
                QuadRenderer.drawColoredQuad(gl, 0.25f, 1.0f, 0.25f, 1);
            else
                QuadRenderer.drawColoredQuad(gl, 1.0f, 0.25f, 0.25f, scale);
        }
        gl.glPopMatrix();
        
        // 枠
        gl.glPushMatrix();
        {
            gl.glTranslatef(position.x, position.y, 0);
            gl.glTranslatef(size.x/2, -size.y/2, 0);
            gl.glRotatef(rotation, 0, 1, 0);
            gl.glTranslatef(-size.x/2, size.y/2, 0);
            gl.glScalef(size.x, size.y, 1);
            QuadRenderer.drawTexturedQuad(gl, textures[4], texRect, 1);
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
    
    @Override
    public final boolean update() {
        
        elapsedSeconds = (int)((System.currentTimeMillis()-startTime)/1000);
        number = 60+bonusSeconds-elapsedSeconds;
        
        // 残り時間が少ないときは点滅させる
        if (number <= 12) {
            // The angle cycles from 45 to 135 in steps of 2, so sin keeps scale between about 0.71
            // and 1, peaking at 90.
            if ((angle += 2) >= 135)
                angle -= 90;
            scale = (float)Math.sin(Math.toRadians(angle));
        } else
            angle = 45;
        
        if (number < 0)
            number = 0;
        
        // A count above 60 is pulled back by lowering bonusSeconds. With 3 s elapsed,
        // addTime(5000) gives an elapsed of -2 and a number of 62, so bonusSeconds becomes -2 and
        // number recomputes to 60.
        if (number <= 0) {
            number = 0;
            timeUp = true;
        } else if (number > 60) {
            bonusSeconds -= number-60;
            number = 60+bonusSeconds-elapsedSeconds;
        }
        updateHitBox();
        return true;
    }
    
    /**
     * angle and scale are left as they are.
     */
    public final void reset() {
        number = 60;
        elapsedSeconds = 0;
        startTime      = 0;
        stampTime      = 0;
        timeUp         = false;
        started        = false;
        bonusSeconds = 0;
    }
    
    public final void start() {
        // Later calls keep the first start time until reset clears started.
        if (!started) {
            started = true;
            startTime = System.currentTimeMillis();
        }
    }
    
    public final int getBonusSeconds() {
        return bonusSeconds;
    }
    
    public final boolean isTimeUp() {
        return timeUp;
    }
    
    public final void markStamp() {
        stampTime = System.currentTimeMillis();
    }
    
    public final long getStampTime() {
        return stampTime;
    }

    public final void setBonusSeconds(int bonusSeconds) {
        this.bonusSeconds = bonusSeconds;
    }
}
