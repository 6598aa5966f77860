/*
 * Decodes bitmap resources into OpenGL textures and keeps the generated texture name for each
 * resource ID in a static table. Later code can look a name up by resource ID, and all textures
 * can be freed together. loadTexture runs with the GL context and must come before getTexture is
 * asked for that ID; deleteTextures frees the GL names and empties the table.
 */
package jp.co.selnovex.satbox.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * リソースIDごとにテクスチャのIDをキャッシュする．
 */
public final class TextureCache {
	/**
	 * 画像のデコードオプション．
	 * 等倍のまま ARGB4444 で読み込む．
	 */
	private static final BitmapFactory.Options decodeOptions =
			new BitmapFactory.Options();
	static {
		// inScaled false keeps the decoded bitmap at the file's pixel size instead of scaling it
		// by screen density, and ARGB_4444 uses two bytes per pixel.
		decodeOptions.inScaled = false;
		decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
	}

	/**
	 * テクスチャのIDをキャッシュするテーブル．
	 */
	private static Map<Integer, Integer> textureIds =
			new Hashtable<Integer, Integer>();

	/**
	 * テクスチャのIDを取得する．
	 * @param resourceId テクスチャのリソースID．
	 * @return  テクスチャのリソースに関連付いたテクスチャのID．
	 */
	public static final int getTexture(final int resourceId) {
		return textureIds != null
				? textureIds.get(resourceId) : 0;
	}

	/**
	 * テクスチャをデコードし，テクスチャを読み込む．
	 * @param gl グラフィック処理のコンテキスト．
	 * @param resources Android SDK のアプリケーションリソース．
	 * @param resourceId 読み込むリソースID．
	 * @return 画像を読み込めたときは生成されたテクスチャのID．0 のときは失敗．
	 */
	public static final int loadTexture(final GL10 gl,
			final Resources resources, final int resourceId) {
		final int[] textureId = new int[1];
		Bitmap bmp = BitmapFactory.decodeResource(resources, resourceId,
				decodeOptions);
		// If decoding fails, 0 is returned before any GL name is generated, so nothing is cached
		// for that ID.
		if (bmp == null) {
			return 0;
		}
		gl.glGenTextures(1, textureId, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId[0]);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		// Binding 0 leaves no texture bound after the upload. The pixel data now lives in GL, so
		// the bitmap is recycled.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		bmp.recycle();
		// Loading the same resource again stores the new name over the old one.
		textureIds.put(resourceId, textureId[0]);
		return textureId[0];
	}

	/**
	 * メモリに展開されたテクスチャ画像を解放する．
	 * @param gl グラフィック処理のコンテキスト．
	 */
	public static final void deleteTextures(final GL10 gl) {
		// The keys are copied first because entries are removed while iterating, which the table's
		// own key iterator would reject.
		ArrayList<Integer> keys =
				new ArrayList<Integer>(textureIds.keySet());
		for (Iterator<Integer> itr = keys.iterator(); itr.hasNext();) {
			int resourceId = itr.next();
			if (textureIds.containsKey(resourceId)) {
				gl.glDeleteTextures(1, new int[]{textureIds.get(resourceId)}, 0);
				textureIds.remove(resourceId);
			}
		}
	}
}
