/*
 * Draws a horizontal gauge as three layers: a black track, a red fill sized by progress over
 * maxProgress, and a textured frame on top. Starting at construction, update waits about 30
 * frames, then raises progress by one per frame until it is clamped at maxProgress.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.graphics.QuadRenderer;
import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.GameScene;

public final class GaugeBar extends GameObject {
	private boolean animating;

	private int delayCounter;

	private float maxProgress;
	private float progress;

	public GaugeBar(Context context, float maxProgress) {
		super(context);

		textures[0] = TextureCache.getTexture(R.drawable.gauge);

		// The position centres this width on x = 0, and texRect takes the 580 by 64 pixel corner
		// of a 1024 pixel texture.
		size.set(2.265625f, 0.25f);
		position.set(-size.x / 2.0f, 0.7f);

		texRect.set(
			0.0f, 0.0f,
			580.0f / 1024.0f, 64.0f / 1024.0f);

		this.maxProgress = maxProgress;

		animating = true;
	}

	public final void setProgress(float progress) {
		this.progress = progress;
	}

	@Override
	public final void draw(GL10 gl) {
		super.draw(gl);

        float p = progress / maxProgress;

        // Black background bar
        gl.glPushMatrix();

        gl.glTranslatef(
        	position.x + 0.05f, position.y - 0.1f, 0.0f);
        // The pivot is the centre of the 2.2 by 0.045 track, so the Y-axis turn spins the track
        // about its middle.
        gl.glTranslatef(
        	1.1f, -0.25f / 2.0f * 0.18f, 0.0f);
        gl.glRotatef(rotation, 0.0f, 1.0f, 0.0f);
        gl.glTranslatef(
        	-1.1f, (0.25f / 2.0f * 0.18f), 0.0f);
        gl.glScalef(
        	2.2f, 0.25f * 0.18f, 1.0f);
        QuadRenderer.drawColoredQuad(gl,
        	0.00f, 0.00f, 0.00f, 1.00f);

        gl.glPopMatrix();

        // Red fill, scaled by the current ratio
        gl.glPushMatrix();

        gl.glTranslatef(
        	position.x + 0.05f, position.y - 0.1f, 0.0f);
        gl.glTranslatef(
        	1.1f, -0.25f / 2.0f * 0.18f, 0.0f);
       	gl.glRotatef(rotation, 0.0f, 1.0f, 0.0f);
        gl.glTranslatef(
        	-1.1f, (0.25f / 2.0f * 0.18f), 0.0f);
        // Only the width scales with p while the pivot stays at the full track's centre, so the
        // fill grows rightward from the left edge; p 0.5 gives width 1.1.
        gl.glScalef(
        	p * 2.2f, 0.25f * 0.18f, 1.0f);
        QuadRenderer.drawColoredQuad(gl,
        	1.00f, 0.00f, 0.00f, 1.00f);

        gl.glPopMatrix();

        gl.glPushMatrix();

        gl.glTranslatef(position.x, position.y, 0.0f);
        gl.glTranslatef(size.x / 2.0f, -size.y / 2.0f, 0.0f);
        // The frame turns about the Z axis, unlike the track and fill, and passes the inherited
        // scale as the last argument.
        gl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);
        gl.glTranslatef(-size.x / 2.0f, size.y / 2.0f, 0.0f);
        gl.glScalef(size.x, size.y, 1.0f);
        QuadRenderer.drawTexturedQuad(gl,
            textures[0], texRect, scale);

        gl.glPopMatrix();

        // Shows the hit box as a 40% white quad only while GameScene.debugMode is set.
        if (GameScene.debugMode) {
        	gl.glPushMatrix();

        	gl.glTranslatef(hitBox.left, hitBox.top, 0.0f);
            gl.glTranslatef(hitBox.right / 2.0f, -hitBox.bottom / 2.0f, 0.0f);
            gl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);
            gl.glTranslatef(-hitBox.right / 2.0f, hitBox.bottom / 2.0f, 0.0f);
            gl.glScalef(hitBox.right, hitBox.bottom, 1.0f);
            QuadRenderer.drawColoredQuad(gl,
            	1.0f, 1.0f, 1.0f, 0.4f);

            gl.glPopMatrix();
        }
	}

	@Override
	public final boolean update() {
		// After a 30-frame delay, fill one unit per frame up to the maximum
		if (animating) {
			// delayCounter is compared before its increment, so filling starts on the 31st update.
			if (30 <= delayCounter++) {
				// This compares the value from before the increment: with maxProgress 3, progress
				// runs 1, 2, 3, 4, then 4 exceeds 3, so it is set to 3 and animating ends.
				if (maxProgress < progress++) {
					progress = maxProgress;
					animating = false;
				}
			}
		}

		// Any value below 1, including negatives from setProgress, snaps to 0.
		if (1.0f > progress) {
			progress = 0.0f;
		}

		return super.update();
	}

	public final float getProgress() {
		return progress;
	}
}
