/*
 * A renderer that keeps the latest GL10 handle in a static field for code outside the GL
 * callbacks, such as texture loading and deletion. Each frame it clears to black, turns on alpha
 * blending, lets the shared game scene draw, then turns blending off. On a size change it fits the
 * largest 3:2 viewport it steps to into the surface, centred with margins, and sets an
 * orthographic projection of -1.5..1.5 by -1..1 that GameView's touch mapping mirrors.
 */
package jp.co.selnovex.satbox.render;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.activity.PutidoraActivity;
import jp.co.selnovex.satbox.math.Vector2;
import jp.co.selnovex.satbox.scene.GameScene;

public final class SceneRenderer implements GLSurfaceView.Renderer {

	/**
	 * OpenGL ES 1.0 APIを呼び出すときに指定する必要がある GL10インターフェースを表すオブジェクトです.
	 */
	private static GL10 gl;

	/**
	 * 画面の大きさを表すVector2インスタンスです.
	 */
	public static Vector2 screenSize;
	
	/**
	 * コンストラクタです.
	 */
	public SceneRenderer() {
	}

	/**
	 * テクスチャを読み込みます.
	 */
	public static void loadTextures() {
		GameScene game = PutidoraActivity.game;
		if (game != null) {
			game.loadAssets(getGl());
		}
	}
	
	/**
	 * GL10インターフェイスを返します.
	 * @return GL10インターフェイス
	 */
	public static GL10 getGl() {
		// Stays null until a surface callback stores a handle.
		return gl;
	}

	/**
	 * 現在のフレームを描画する際に1度だけコールされます.
	 * 
	 * @param gl
	 *            OpenGL描画用のGL10インターフェイス
	 */
	public final void onDrawFrame(GL10 gl) {
		/* 初期化処理 */
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// Resets the model-view matrix each frame so transforms left over from the previous
		// frame's drawing do not build up.
		gl.glLoadIdentity();
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		/* 透過処理 */
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		/* シーンがNULLでなければ実行 */
		GameScene game = PutidoraActivity.game;
		if (game != null) {
			game.draw(gl);
		}

		/* 透過処理を無効にして終了 */
		gl.glDisable(GL10.GL_BLEND);
	}

	/**
	 * 画面サイズが変更されたときにコールされます.
	 * 
	 * @param gl
	 *            OpenGL描画用のGL10インターフェイス
	 * @param w
	 *            画面の幅
	 * @param h
	 *            画面の高さ
	 */
	public final void onSurfaceChanged(GL10 gl, int w, int h) {
		SceneRenderer.gl = gl;
		
		/* ワールド座標にする */
		/* アスペクト比設定 */
		final int WIDTH = 3;
		final int HEIGHT = 2;
		int surfaceWidth = 0;
		int surfaceHeight = 0;
		// Grows width by 3 and height by 2 until either one reaches the surface size; for 800x480
		// it stops after 240 steps at 720x480, giving margins of 40 and 0, and for a height of 601
		// it stops at 602, one pixel past it.
		while ((surfaceWidth < w) && (surfaceHeight < h)) {
			surfaceWidth += WIDTH;
			surfaceHeight += HEIGHT;
		}
		
		/* 画面サイズを保持 */
		screenSize = new Vector2(w, h);
		
		// マージンをつける
		Vector2 margin = new Vector2((w - surfaceWidth) / 2, (h - surfaceHeight) / 2);
		// The margins come from integer division before being made floats, so an odd leftover
		// pixel goes to the right or top side.
		gl.glViewport((int)margin.x, (int)margin.y, surfaceWidth, surfaceHeight);
		
		/* 射影系設定 */
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// These bounds are 3 by 2 units, matching the viewport, so one unit covers the same number
		// of pixels on both axes: 240 for the 720x480 example.
		gl.glOrthof(-1.5f, 1.5f, -1.0f, 1.0f, 0.5f, -0.5f);
	}

	/**
	 * サーフェスが生成されたときにコールされます.
	 * 
	 * @param gl
	 *            OpenGL描画用のGL10インターフェイス
	 * @param config
	 *            EGLの設定
	 */
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		SceneRenderer.gl = gl;
	}

}
