/*
 * Base for sprites that blink by fading a copy of themselves. activate() sets active; update()
 * then lowers alpha by 0.005 per call until it reaches zero. While active, draw() renders an
 * opaque pass and then a pass at the current alpha; otherwise it renders only the alpha pass.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.graphics.QuadRenderer;
import jp.co.selnovex.satbox.scene.GameScene;

public class BlinkSprite extends GameObject {
	
	/** インデックス(拡張). */
	protected int index;
	
	/** 次のインデックス. */
	protected int nextIndex;
	
	/** アルファ値. */
	protected float alpha;
	
	/** アクティブフラグ. */
	protected boolean active;
	
	/**
	 * コンストラクタ.
	 * 
	 * @param context コンテキスト
	 */
	public BlinkSprite(Context context) {
		super(context);
		
		index = 0;
		nextIndex = 0;
		alpha = 1.0f;
		active = false;
	}
	
	/**
	 * スプライト描画処理.
	 * 
	 * @param gl 3Dグラフィックライブラリ
	 */
	@Override
	public void draw(GL10 gl) {
		// Pass 0 is drawn at full opacity only while active. Pass 1 always uses alpha, which is
		// 1.0 when idle, so an idle sprite still shows opaque.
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
			QuadRenderer.drawTexturedQuad(gl, textures[0], texRect, 0 == i ? 1.0f : alpha);
			gl.glPopMatrix();
		}
		
		// ヒット判定枠表示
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
	public boolean update() {
		if (active == true) {
			alpha -= 0.005f;
			// From 1.0, about 200 updates bring alpha to zero. Resetting it to 1.0 here leaves the
			// idle pass fully opaque for the next activation.
			if (0.0f >= alpha) {
				alpha = 1.0f;
				active = false;
			}
		}
		return true;
	}

	/**
	 * 点滅アクティブ化.
	 */
	public final void activate() {
		active = true;
	}
}
