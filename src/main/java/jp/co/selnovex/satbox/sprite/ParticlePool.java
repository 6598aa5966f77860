/*
 * Keeps a fixed set of 20 FadeEffect particles created up front. spawn() reuses the first inactive
 * one and update() advances only active ones. draw() packs every active particle into one white
 * triangle list with a per-particle alpha that rises and then falls over the particle's duration.
 * setTextureId() supplies the texture draw() binds. After release() the other methods must not be
 * called, since they read every entry.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.graphics.QuadRenderer;

/**
 * パーティクルを管理するクラス.
 */
public final class ParticlePool {
	
	/**
	 * パーティクル配列の大きさ.
	 */
	private final int poolSize = 20;
	/**
	 * テクスチャ識別子.
	 */
	private int[] textureId = new int[1];
	
	/**
	 * FadeEffectのインスタンスを格納する配列.
	 */
	private FadeEffect particles[] = new FadeEffect[poolSize];
	
	/**
	 * コンストラクタ.
	 * @param context
	 */
	public ParticlePool(Context context) {
		// The short duration is set once here; spawn only restarts the timer.
		FadeEffect[] p = particles;
		for(int i = 0; i < poolSize; i++) {
			p[i] = new FadeEffect(context);
			p[i].setShortDuration();
		}
	}
	
	/**
	 * 配列にあるインスタンスをすべて更新する.
	 */
	public void update() {
		FadeEffect[] p = particles;
		for(int i = 0; i < poolSize; i++) {
			if(p[i].isActive()) {
				p[i].update();
			}
		}
	}
	
	/**
	 * 配列からアクティブではないFadeEffectを見つけ出し、必要なパラメータを設定してアクティブにする.
	 * @param px 位置x
	 * @param py 位置y
	 * @param vx 速度x
	 * @param vy 速度y
	 * @param size サイズ
	 */
	public void spawn(float px, float py, float vx, float vy, float size) {
		FadeEffect[] p = particles;
		// The first inactive slot wins; if all 20 are active, the request is dropped.
		for(int i = 0; i < poolSize; i++) {
			if(!p[i].isActive()) {
				p[i].setPosition(px, py);
				p[i].setVelocity(vx, vy);
				p[i].setSize(size, size);
				p[i].activate();
				// Restarting the timer makes the fade begin again from alpha 0.
				p[i].restartTimer();
				break;
			}
		}
	}
	
	/**
	 * テクスチャidを設定する.
	 * @param id テクスチャid
	 */
	public void setTextureId(int id) {
		textureId[0] = id;
	}
	
	/**
	 * 配列にあるFadeEffectを描画する.
	 * @param gl コンテキスト
	 */
	public void draw(GL10 gl) {
		
		FadeEffect[] p = particles;
		
		/* メモ
		 * 四角形を描くのに12個の座標が必要になるのでpoolSize*12で最大
		 */
		float[] v = QuadRenderer.getVertexArray(poolSize * 12);
		float[] c = QuadRenderer.getColorArray(poolSize * 24);
		float[] t = QuadRenderer.getColorArray(poolSize * 12);
		//表示する数
		int count = 0,
		//頂点座標の配列のインデックス
		vi = 0,
		//テクスチャ座標の配列のインデックス
		ti = 0,
		//カラーの配列のインデックス
		ci = 0;
		
		final int verticesPerQuad = 6;
		
		// The indices advance only for active particles, so the data stays packed and the first
		// count × 6 vertices are valid.
		for(int i = 0; i < poolSize; i++) {
			if(p[i].isActive()) {
				
				float x = p[i].getPosition().x,
				      y = p[i].getPosition().y,
				      w = p[i].getSize().x;
				
				// A square of side w on the position; the height also uses size.x. Example: x =
				// 0.2, y = 0, w = 0.1 give left 0.15, right 0.25, top 0.05 and bottom -0.05.
				float left = -0.5f * w + x,
				     right = 0.5f * w + x,
				       top = 0.5f * w + y,
				    bottom = -0.5f * w + y;
				
				// 左上三角
				v[vi++] = left;  v[vi++] = top;
				v[vi++] = right; v[vi++] = top;
				v[vi++] = left;  v[vi++] = bottom;
				// 右下三角
				v[vi++] = right; v[vi++] = top;
				v[vi++] = left;  v[vi++] = bottom;
				v[vi++] = right; v[vi++] = bottom;
				
				/*パーティクルは回転させない。*/

				// 前半でフェードイン、後半でフェードアウトする
				float a = 0, t1 = (float) p[i].getTimer() / p[i].getDuration();
				if(0.5f >= t1) {
					a = t1 * 2;
				}else {
					a = 1 - (t1 - 0.5f) * 2;
				}
				//出力頂点数分の色を配列にコピーする
				for(int j = 0; j < verticesPerQuad; j++) {
					c[ci++] = 1.0f;
					c[ci++] = 1.0f;
					c[ci++] = 1.0f;
					c[ci++] = a;
				}
				//左上三角
				t[ti++] = 0.0f; t[ti++] = 0.0f;
				t[ti++] = 1.0f; t[ti++] = 0.0f;
				t[ti++] = 0.0f; t[ti++] = 1.0f;
				//右下三角
				t[ti++] = 1.0f; t[ti++] = 0.0f;
				t[ti++] = 0.0f; t[ti++] = 1.0f;
				t[ti++] = 1.0f; t[ti++] = 1.0f;
				
				count++;
			}
		}
		
		FloatBuffer vertices = QuadRenderer.getVertexBuffer(v),
					colors = QuadRenderer.getColorBuffer(c),
					texCoords = QuadRenderer.getTexCoordBuffer(t);
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId[0]);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Only active particles are drawn; with count 0 nothing is drawn.
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, count * verticesPerQuad);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}
	
	/**
	 * 配列の中身を解放する.
	 */
	public void release() {
		if(particles != null) {
			FadeEffect[] p = particles;
			int size = p.length;
			for(int i = 0; i < size; i++) {
				p[i] = null;
			}
		}
	}
}
