/*
 * Draws unit-sized quads through OpenGL ES 1.0 client-side arrays. A quad is either a flat color
 * or textured with a sub-rectangle of a texture, and a number can be drawn as a row of digit
 * quads. Every draw fills a cached float array, copies it into a cached direct FloatBuffer, points
 * GL at that buffer and draws a four-vertex triangle strip. Arrays and buffers live in static
 * tables keyed by length, so every caller shares them. Each draw overwrites what the previous one
 * wrote, so draws must not interleave.
 */
package jp.co.selnovex.satbox.graphics;

import android.graphics.RectF;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Hashtable;

import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGL の四角形を描画する．
 * 配列とバッファは長さごとにキャッシュして再利用する．
 */
public final class QuadRenderer {
	/**
	 * 頂点座標の配列．
	 */
	private static Hashtable<Integer, float[]> vertexArrays =
			new Hashtable<Integer, float[]>();
	/**
	 * 頂点の配色の配列．
	 */
	private static Hashtable<Integer, float[]> colorArrays =
			new Hashtable<Integer, float[]>();
	/**
	 * テクスチャの頂点座標の配列．
	 */
	private static Hashtable<Integer, float[]> texCoordArrays =
			new Hashtable<Integer, float[]>();

	/**
	 * 頂点座標のバッファ．
	 */
	private static Hashtable<Integer, FloatBuffer> vertexBuffers =
			new Hashtable<Integer, FloatBuffer>();
	/**
	 * 頂点の配色のバッファ．
	 */
	private static Hashtable<Integer, FloatBuffer> colorBuffers =
			new Hashtable<Integer, FloatBuffer>();
	/**
	 * テクスチャの頂点座標のバッファ．
	 */
	private static Hashtable<Integer, FloatBuffer> texCoordBuffers =
			new Hashtable<Integer, FloatBuffer>();

	/**
	 * OpenGL の四角形の頂点座標のバッファを設定する．
	 * バッファがまだ設定されていないときだけ，新規にバッファを作成する．
	 * @param buffer 頂点座標の値．
	 * @return バッファに描画用の値を読み込ませ，位置を0にリセットした値．
	 */
	public static final FloatBuffer getVertexBuffer(final float[] buffer) {
		// Buffers are keyed by length, so a reused buffer already has exactly the capacity of the
		// array being put. clear resets position and limit so the whole buffer can be refilled,
		// and position 0 lets GL read from the first element.
		FloatBuffer vBuffer;
		if (vertexBuffers.containsKey(buffer.length)) {
			vBuffer = vertexBuffers.get(buffer.length);
			((Buffer) vBuffer).clear();
			vBuffer.put(buffer);
			((Buffer) vBuffer).position(0);
		} else {
			// On the first request for this length, createBuffer allocates, fills and rewinds the
			// buffer, so no separate put is needed here.
			vBuffer = createBuffer(buffer);
			vertexBuffers.put(buffer.length, vBuffer);
		}
		return vBuffer;
	}

	/**
	 * OpenGL の四角形を描画する．
	 * @param gl OpenGL のコンテキスト．
	 * @param r RGBのR．
	 * @param g RGBのG．
	 * @param b RGBのB．
	 * @param a アルファ値．
	 */
	public static final void drawColoredQuad(final GL10 gl,
			final float r, final float g, final float b, final float a) {
		// The corners in strip order are (0,-1), (1,-1), (0,0) and (1,0). The quad therefore spans
		// x 0 to 1 and y -1 to 0, below and to the right of the current origin, and callers place
		// and size it with the modelview matrix.
		float vArray[] = getVertexArray(8);
		int index = 0;
		vArray[index++] = 0;
		vArray[index++] = -1;
		vArray[index++] = 1;
		vArray[index++] = -1;
		vArray[index++] = 0;
		vArray[index++] = 0;
		vArray[index++] = 1;
		vArray[index++] = 0;
		// The same RGBA is written for all four vertices, giving a flat fill; 16 floats are 4
		// vertices times 4 components.
		float cArray[] = getColorArray(16);
		index = 0;
		for (int i = 0; i < 4; ++i) {
			cArray[index++] = r;
			cArray[index++] = g;
			cArray[index++] = b;
			cArray[index++] = a;
		}
		FloatBuffer vBuffer = getVertexBuffer(vArray);
		FloatBuffer cBuffer = getColorBuffer(cArray);
		// The vertex and color client states stay enabled after the draw.
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vBuffer);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, cBuffer);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	/**
	 * 数字のテクスチャを使用して，数値を指定した桁数だけ
	 * 1桁ずつ横に並べて描画する．
	 * @param gl OpenGL のコンテキスト．
	 * @param texture テクスチャ．
	 * @param number 描画する数値．
	 * @param digit 描画する桁数．
	 * @param a アルファ値．
	 */
	public static final void drawNumber(final GL10 gl, final int texture,
			final int number, final int digit, final float a) {
		// Digits are drawn most significant first. For number 407 and digit 4 the loop takes
		// 407/1000%10=0, 407/100%10=4, 407/10%10=0 and 407%10=7. Places above digit are dropped,
		// so 12345 with digit 3 draws 345.
		for (int i = 0; i < digit; ++i) {
			// Each glyph is 15/256 of the texture width wide, so digit d starts at u = d*15/256;
			// for example, 4 gives 60/256.
			float t =
					(number / (int) Math.pow(10, digit - 1 - i) % 10)
					* (15 / 256f);
			// The RectF carries x, y, width and height as drawTexturedQuad reads them: a glyph
			// 15/256 wide and 45/512 high, starting at v = 0.
			drawTexturedQuad(gl, texture,
					new RectF(t, 0, 15 / 256f, 45 / 512f), a);
			// Moves one quad width to the right for the next digit. The translation is not undone,
			// so afterwards the modelview origin sits digit units to the right.
			gl.glTranslatef(1, 0, 0);
		}
	}

	/**
	 * テクスチャを使用して，四角形を一定サイズで描画する．
	 * @param gl OpenGL のコンテキスト．
	 * @param texture テクスチャ．
	 * @param textureRect テクスチャの参照座標のフレーム．
	 * @param a アルファ値．
	 */
	public static final void drawTexturedQuad(final GL10 gl,
			final int texture, final RectF textureRect, final float a) {
		// Same unit quad and corner order as drawColoredQuad.
		float vArray[] = getVertexArray(8);
		int index = 0;
		vArray[index++] = 0;
		vArray[index++] = -1;
		vArray[index++] = 1;
		vArray[index++] = -1;
		vArray[index++] = 0;
		vArray[index++] = 0;
		vArray[index++] = 1;
		vArray[index++] = 0;
		// White with the given alpha, so under GL's default modulate texture environment the texel
		// colors pass through and only the opacity changes.
		float cArray[] = getColorArray(16);
		index = 0;
		for (int i = 0; i < 4; ++i) {
			cArray[index++] = 1;
			cArray[index++] = 1;
			cArray[index++] = 1;
			cArray[index++] = a;
		}
		// Texture coordinates are cached here directly, under the same length-8 key, instead of
		// through a getter.
		float tArray[] = texCoordArrays.containsKey(8)
				? texCoordArrays.get(8) : new float[8];
		if (!texCoordArrays.containsKey(8)) {
			texCoordArrays.put(8, tArray);
		}
		// textureRect is read as left = x, top = y, right = width and bottom = height, not as
		// edges. The lower vertices (y = -1) get v = top + height and the upper ones get v = top.
		// For example, RectF(0.5, 0, 0.25, 0.5) maps to u 0.5..0.75 and v 0..0.5.
		index = 0;
		tArray[index++] = textureRect.left;
		tArray[index++] = textureRect.top + textureRect.bottom;
		tArray[index++] = textureRect.left + textureRect.right;
		tArray[index++] = textureRect.top + textureRect.bottom;
		tArray[index++] = textureRect.left;
		tArray[index++] = textureRect.top;
		tArray[index++] = textureRect.left + textureRect.right;
		tArray[index++] = textureRect.top;
		FloatBuffer vBuffer = getVertexBuffer(vArray);
		FloatBuffer cBuffer = getColorBuffer(cArray);
		FloatBuffer tBuffer = getTexCoordBuffer(tArray);
		// Texturing is enabled only for this draw, then turned off together with the texture
		// coordinate array. The vertex and color arrays stay enabled, and the texture stays bound.
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vBuffer);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, cBuffer);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, tBuffer);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	/**
	 * OpenGL の四角形の頂点座標の配列を取得する．
	 * 配列がまだ設定されていないときだけ，新規に配列を作成する．
	 * @param length 配列の長さ．
	 * @return 頂点座標の配列．
	 */
	public static float[] getVertexArray(final int length) {
		// Every caller asking for this length gets the same array, holding whatever the last
		// caller wrote, so callers must write every element they use.
		float[] array;
		if (vertexArrays.containsKey(length)) {
			array = vertexArrays.get(length);
		} else {
			array = new float[length];
			vertexArrays.put(length, array);
		}
		return array;
	}

	/**
	 * OpenGL の四角形の頂点の配色のバッファを設定する．
	 * バッファがまだ設定されていないときだけ，新規にバッファを作成する．
	 * @param buffer 頂点の配色の値．
	 * @return バッファに描画用の値を読み込ませ，位置を0にリセットした値．
	 */
	public static final FloatBuffer getColorBuffer(final float[] buffer) {
		FloatBuffer cBuffer;
		if (colorBuffers.containsKey(buffer.length)) {
			cBuffer = colorBuffers.get(buffer.length);
			((Buffer) cBuffer).clear();
			cBuffer.put(buffer);
			((Buffer) cBuffer).position(0);
		} else {
			cBuffer = createBuffer(buffer);
			colorBuffers.put(buffer.length, cBuffer);
		}
		return cBuffer;
	}

	/**
	 * 頂点の配色の配列を取得する．
	 * 配列がまだ設定されていないときだけ，新規に配列を作成する．
	 * @param length 配列の長さ．
	 * @return 頂点の配色の配列．
	 */
	public static float[] getColorArray(final int length) {
		float[] array;
		if (colorArrays.containsKey(length)) {
			array = colorArrays.get(length);
		} else {
			array = new float[length];
			colorArrays.put(length, array);
		}
		return array;
	}

	/**
	 * OpenGL の四角形のテクスチャの頂点座標のバッファを設定する．
	 * バッファがまだ設定されていないときだけ，新規にバッファを作成する．
	 * @param buffer テクスチャの頂点座標の値．
	 * @return バッファに描画用の値を読み込ませ，位置を0にリセットした値．
	 */
	public static final FloatBuffer getTexCoordBuffer(final float[] buffer) {
		FloatBuffer tBuffer;
		if (texCoordBuffers.containsKey(buffer.length)) {
			tBuffer = texCoordBuffers.get(buffer.length);
			((Buffer) tBuffer).clear();
			tBuffer.put(buffer);
			((Buffer) tBuffer).position(0);
		} else {
			tBuffer = createBuffer(buffer);
			texCoordBuffers.put(buffer.length, tBuffer);
		}
		return tBuffer;
	}

	/**
	 * OpenGL の頂点座標用のバッファを作成する．
	 * @param data 頂点座標のデータ．
	 * @return 作成されたバッファ．
	 */
	private static FloatBuffer createBuffer(final float[] data) {
		// Four bytes per float. GL reads client arrays from native memory, so the buffer is direct
		// and in the device's byte order.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(data.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer newBuffer = byteBuffer.asFloatBuffer();
		// put leaves the position at the end; the rewind that follows makes GL start reading at
		// element 0.
		newBuffer.put(data);
		((Buffer) newBuffer).position(0);
		return newBuffer;
	}
}
