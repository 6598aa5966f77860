/*
 * Shows total play time as hours, minutes and seconds using three two-digit NumberSprites with two
 * colon quads between them. update adds the saved PlayTime value to ElapsedTimer.getElapsed(0) and
 * splits the sum, treated as milliseconds, across the digits. Digits and colons start at scale 0,
 * and setAlpha changes only the digits.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.graphics.QuadRenderer;
import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.GameScene;
import jp.co.selnovex.satbox.util.ElapsedTimer;

public final class PlayTimer extends GameObject {
	private NumberSprite[] digits;

	public PlayTimer(Context context) {
		super(context);
		this.textures[0] = TextureCache.getTexture(R.drawable.obj_colon);
		this.digits = new NumberSprite[3];
		for (int i = 0; i < this.digits.length; i++) {
			this.digits[i] = new NumberSprite(this.context);
			this.digits[i].setTexture(TextureCache.getTexture(R.drawable.num));
			// Digits sit at x 0.2, 0.65 and 1.1, so the colons at 0.5 and 0.95 fall in the gaps.
			this.digits[i].setPosition(0.2f + i * 0.45f, 0.59f);
			this.digits[i].setSize(0.15f, 0.25f);
			this.digits[i].setDigitCount(2);
			this.digits[i].setScale(0.0f);
		}
		this.scale = 0.0f;
		this.texRect.set(0.0f, 0.0f, 0.46875f, 0.703125f);
	}

	public final void setAlpha(float alpha) {
		for (int i = 0; i < this.digits.length; i++) {
			this.digits[i].setScale(alpha);
		}
	}

	@Override
	public final void draw(GL10 gl) {
		for (int i = 0; i < this.digits.length; i++) {
			this.digits[i].draw(gl);
		}
		for (int i = 0; i < 2; i++) {
			gl.glPushMatrix();
			gl.glTranslatef(0.5f + i * 0.45f, 0.61f, 0.0f);
			gl.glTranslatef(0.15f / 2.0f, -0.25f / 2.0f, 0.0f);
			gl.glRotatef(this.rotation, 0.0f, 0.0f, 1.0f);
			gl.glTranslatef(-0.15f / 2.0f, 0.25f / 2.0f, 0.0f);
			gl.glScalef(0.15f, 0.25f, 1.0f);
			// The scale field is passed as the colons' alpha; the constructor sets it to 0.
			QuadRenderer.drawTexturedQuad(gl, this.textures[0], this.texRect, this.scale);
			gl.glPopMatrix();
		}
	}

	@Override
	public final boolean update() {
		long time = GameScene.saveData.getLong("PlayTime") + ElapsedTimer.getElapsed(0);
		// Example: 3,725,000 ms is 3725 s, giving sec 5, min 2 and hour 1.
		int sec = (int)((time / 1000) % 60);
		int min = (int)((time / 1000 / 60) % 60);
		int hour = (int)((time / 1000 / 60 / 60));
		// Two digits cannot show more than 99 hours, so the display holds at 99:59:59.
		if (99 < hour) {
			hour = 99;
			min = 59;
			sec = 59;
		}
		this.digits[0].setNumber(hour);
		this.digits[1].setNumber(min);
		this.digits[2].setNumber(sec);
		return true;
	}
}
