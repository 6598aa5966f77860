/*
 * Draws a result-screen banner as two quads, plus the hit box in debug mode. The background comes
 * from one texture and a text strip from a second. Both quads turn with rotation about the Y axis
 * around their centres. The constructor places the banner by kind and picks the text cell; update
 * only refreshes the hit box.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;
import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.graphics.QuadRenderer;
import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.GameScene;

public final class ResultBanner extends GameObject {
	
	/** 初期化フラグ. */
	private boolean initialized;
	
	/**
	 * コンストラクタ.
	 * 
	 * @param context コンテキスト
	 * @param kind 種類
	 */
	public ResultBanner(Context context, int kind) {
		super(context);

		// Two slots replace the base's single one: slot 0 holds the background and slot 1 the
		// text.
		textures = new int[2];

		textures[0] = TextureCache.getTexture(R.drawable.bg_result);
		textures[1] = TextureCache.getTexture(R.drawable.text_result);

		position.y = -0.4f;
		size.set(0.896f, 0.384f);

		texRect.set(0, 32/128.0f, 64/128.0f,  8/128.0f);

		// 種類で座標を変化させる
		switch (kind) {
		case 0:
			position.x = size.x / 2.0f;
			texRect.left += 64/128.0f;
			texRect.top += 16/128.0f;
			break;
		case 1:
			position.x = -size.x / 2.0f;
			break;
		case 2:
			position.x = size.x / 2.0f;
			texRect.top += 8/128.0f;
			break;
		case 3:
			position.x = -size.x / 2.0f - size.x;
			texRect.left += 64/128.0f;
			texRect.top += 8/128.0f;
			break;
		case 4:
			position.x = size.x / 2.0f;
			texRect.top += 16/128.0f;
			break;
		}
		initialized = false;
	}

	/**
	 * スプライト描画処理.
	 * 
	 * @param gl 3Dグラフィックライブラリ
	 */
	@Override
	public final void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(position.x, position.y, 0.0f);
		gl.glTranslatef(size.x / 2.0f, -size.y / 2.0f, 0.0f);
		gl.glRotatef(rotation, 0.0f, 1.0f, 0.0f);
		gl.glTranslatef(-size.x / 2.0f, size.y / 2.0f, 0.0f);
		gl.glScalef(size.x, size.y, 1.0f);
		// The background always samples this fixed region, whatever texRect holds.
		QuadRenderer.drawTexturedQuad(gl, textures[0], new RectF(0.75f, 0, 14/128.0f, 6/128.0f), 1.0f);
		gl.glPopMatrix();

		gl.glPushMatrix();
		// The text strip is 1.024 by 0.128, centred horizontally on the banner and placed 0.15
		// below its top.
		gl.glTranslatef(position.x + size.x / 2.0f - 0.512f, position.y - 0.15f, 0.0f);
		gl.glTranslatef(0.512f, -0.064f, 0.0f);
		gl.glRotatef(rotation, 0.0f, 1.0f, 0.0f);
		gl.glTranslatef(-0.512f, 0.064f, 0.0f);
		gl.glScalef(1.024f, 0.128f, 1.0f);
		QuadRenderer.drawTexturedQuad(gl, textures[1], texRect, 1.0f);
		gl.glPopMatrix();
		
		if(GameScene.debugMode) {
			gl.glPushMatrix();
			gl.glTranslatef(hitBox.left, hitBox.top, 0.0f);
			gl.glTranslatef(hitBox.right / 2.0f, -hitBox.bottom / 2.0f, 0.0f);
			gl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);
			gl.glTranslatef(-hitBox.right / 2.0f, hitBox.bottom / 2.0f, 0.0f);
			gl.glScalef(hitBox.right, hitBox.bottom, 1.0f);
			QuadRenderer.drawColoredQuad(gl, 1.0f, 1.0f, 1.0f, 0.4f);
			gl.glPopMatrix();
		}
	}

	/**
	 * スプライト更新処理.
	 */
	@Override
	public final boolean update() {
		updateHitBox();
		return true;
	}
}
