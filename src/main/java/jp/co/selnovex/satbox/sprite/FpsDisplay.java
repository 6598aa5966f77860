/*
 * Debug overlay that draws a two-digit frames-per-second count with the num texture. It fills a
 * 0.1 by 0.1 square at x -1.5, y 0.5, and its timing comes from a FrameCounter that only draw
 * advances.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.graphics.QuadRenderer;
import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.GameScene;
import jp.co.selnovex.satbox.util.FrameCounter;

public final class FpsDisplay extends GameObject {
	private FrameCounter fpsCounter;

	public FpsDisplay(Context context) {
		super(context);
		this.textures[0] = TextureCache.getTexture(R.drawable.num);
		// x -1.5 matches the left edge used by the off-screen test in Item.
		this.position.set(-1.5f, 0.5f);
		this.size.set(0.1f, 0.1f);
		this.fpsCounter = new FrameCounter();
	}

	/**
	 * Drawn only while GameScene.debugMode; the counter ticks only on drawn frames, so it pauses
	 * while disabled. Two digits are shown.
	 */
	@Override
	public final void draw(GL10 gl) {
		if (GameScene.debugMode) {
			this.fpsCounter.tick();
			int fps = this.fpsCounter.getFps();
			// Push and pop keep this sprite's translate, rotate and scale from affecting objects
			// drawn after it.
			gl.glPushMatrix();
			gl.glTranslatef(this.position.x, this.position.y, 0.0f);
			// Translate, rotate, translate back turns the quad about its centre; y is negated
			// because position is the top-left corner.
			gl.glTranslatef(this.size.x / 2.0f, -this.size.y / 2.0f, 0.0f);
			gl.glRotatef(this.rotation, 0.0f, 0.0f, 1.0f);
			gl.glTranslatef(-this.size.x / 2.0f, this.size.y / 2.0f, 0.0f);
			gl.glScalef(this.size.x, this.size.y, 1.0f);
			// The fps value is read after tick, so it includes the frame being drawn.
			QuadRenderer.drawNumber(gl, this.textures[0], fps, 2, 1.0f);
			gl.glPopMatrix();
		}
	}
}
