/*
 * Draws a textured quad that moves by its velocity each update and whose fade factor rises from 0
 * to 1 and back to 0 over one timed run. The timer and the flag are separate: activate only sets
 * the flag and restartTimer only zeroes the timer, so starting a fresh run takes both calls, and
 * update clears the flag once the timer reaches the duration.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.graphics.QuadRenderer;

public final class FadeEffect extends GameObject {
	private boolean active;

	private int timer;
	private int duration;

	public FadeEffect(Context context) {
		super(context);

		active = false;
		timer = 0;
		duration = 60;
	}

	@Override
	public final void draw(GL10 gl) {
		// Fade in during the first half, fade out during the second
		float p = (float)timer / (float)duration;
		// Triangle ramp: with duration 60, timer 15 gives p 0.25 and f 0.5, timer 30 gives f 1.0,
		// and timer 45 gives f 0.5 again.
		float f = 0.5f >= p ? p * 2.0f : 1.0f - (p - 0.5f) * 2.0f;

        gl.glPushMatrix();

        gl.glTranslatef(position.x, position.y, 0.0f);
        gl.glTranslatef(size.x / 2.0f, -size.y / 2.0f, 0.0f);
        gl.glRotatef(rotation, 0.0f, 1.0f, 0.0f);
        gl.glTranslatef(-size.x / 2.0f, size.y / 2.0f, 0.0f);
        gl.glScalef(size.x, size.y, 1.0f);
        QuadRenderer.drawTexturedQuad(gl, textures[0], texRect, f);

        gl.glPopMatrix();
	}

	@Override
	public final boolean update() {
		position.x += velocity.x;
		position.y += velocity.y;

		if (duration <= timer++) {
			active = false;
		}

		updateHitBox();

		return true;
	}

	public final void restartTimer() {
		timer = 0;
	}

	public final int getTimer() {
		return timer;
	}

	public final void setShortDuration() {
		duration = 30;
	}

	public final int getDuration() {
		return duration;
	}

	public final boolean isActive() {
		return active;
	}

	public final void activate() {
		active = true;
	}
}
