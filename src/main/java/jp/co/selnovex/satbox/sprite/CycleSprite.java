/*
 * Shows a 3 by 2 background from one texture and cross-fades to the next cell each time it is
 * activated. Pass 0 draws the upcoming cell opaque underneath, and pass 1 draws the current cell
 * at the fading alpha. When a fade ends, the upcoming cell becomes current and the upcoming one
 * advances through a fixed cycle of three cells.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;
import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.graphics.QuadRenderer;
import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;

public final class CycleSprite extends BlinkSprite {
	
	/** アニメーションパターン用矩形. */
	private RectF nextTexRect;
	
	/** アニメーションインデックス. */
	private int frameIndex;
	
	/**
	 * コンストラクタ.
	 * 
	 * @param context コンテキスト
	 * @param kind 種類
	 */
	public CycleSprite(Context context, int kind) {
		super(context);
		
		textures[0] = TextureCache.getTexture(R.drawable.bg_main);
		size.set(3.0f, 2.0f);
		// In every rect here, right and bottom stay at one cell's width and height, 0.390625 by
		// 0.234375; only left and top move.
		texRect.set(0.0f, 0.0f, 0.390625f, 0.234375f);
		
		nextTexRect = new RectF(0.390625f, 0.0f, 0.390625f, 0.234375f);
		
		frameIndex = 4;
		
		// 種類でテクスチャを変化させる
		switch (kind) {
		case 5:
			texRect.left += 0.390625f;
			break;
		case 6:
			texRect.top += 0.234375f;
		}
	}
	
	/**
	 * スプライト描画処理.
	 * 
	 * @param gl 3Dグラフィックライブラリ
	 */
	@Override
	public final void draw(GL10 gl) {
		for (int i = 0; i < 2; i++) {
			if (active == false && 0 == i) {
				continue;
			}
			gl.glPushMatrix();
			gl.glTranslatef(position.x, position.y, 0.0f);
			gl.glTranslatef(size.x / 2.0f, -size.y / 2.0f, 0.0f);
			gl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);
			gl.glTranslatef(-size.x / 2.0f, size.y / 2.0f, 0.0f);
			gl.glScalef(size.x, size.y, 1.0f);
			// While idle only pass 1 runs, with alpha at 1.0, so the current cell shows opaque
			// with nothing beneath it.
			QuadRenderer.drawTexturedQuad(gl, textures[0], 0 == i ? nextTexRect : texRect, 0 == i ? 1.0f : alpha);
			gl.glPopMatrix();
		}
	}
	
	/**
	 * スプライト更新処理.
	 */
	@Override
	public final boolean update() {
		if (active == true) {
			alpha -= 0.005f;
			// At 0.005 per update a fade takes 200 updates. frameIndex then steps 4, 5, 6 and back
			// to 4, moving nextTexRect to the following cell.
			if (0.0f >= alpha) {
				texRect.set(nextTexRect);

				if (4 == frameIndex) {
					nextTexRect.set(0.0f, 0.234375f, 0.390625f, 0.234375f);
						frameIndex++;
					} else if (5 == frameIndex) {
						nextTexRect.set(0.0f, 0.0f, 0.390625f, 0.234375f);
						frameIndex++;
					} else if (6 == frameIndex) {
						nextTexRect.set(0.390625f, 0.0f, 0.390625f, 0.234375f);
						frameIndex = 4;
					}
				
				alpha = 1.0f;
				active = false;
			}
		}
		return true;
	}
}
