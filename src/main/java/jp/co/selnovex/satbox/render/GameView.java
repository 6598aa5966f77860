/*
 * A GL surface view that maps raw touch positions into the renderer's orthographic coordinates and
 * passes them to the active screen of the shared game scene. surfaceChanged records the surface
 * size used for that mapping and queues a SurfaceReadyTask to run on the GL thread. The gesture
 * listener callbacks all do nothing or return false.
 */
package jp.co.selnovex.satbox.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import jp.co.selnovex.satbox.activity.PutidoraActivity;
import jp.co.selnovex.satbox.math.Vector2;
import jp.co.selnovex.satbox.scene.GameScene;
import jp.co.selnovex.satbox.screen.BaseScreen;

public final class GameView extends GLSurfaceView implements GestureDetector.OnGestureListener {
	
	private SceneRenderer renderer;
	private Vector2 viewSize;
	
	/**
	 * Package-visible so SurfaceReadyTask can read and set it; it keeps textures from loading
	 * again when the surface changes a second time.
	 */
	boolean texturesLoaded;
	
	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param renderer レンダラー
	 */
	public GameView(Context context, SceneRenderer renderer) {
		super(context);
		
		this.renderer = renderer;
		
		viewSize = new Vector2();
		
		texturesLoaded = false;
		
		setFocusable(true);
	}
	
	/**
	 * Dividing by the size stored in surfaceChanged gives X from -1.5 to 1.5 and Y from 1 at the
	 * top to -1 at the bottom, matching the glOrthof bounds; in a 1200x800 view a touch at (900,
	 * 200) becomes (0.75, 0.5).
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// タッチしたX座標をGL座標に変換する
		float x = (event.getX() / viewSize.x) * 3.0f - 1.5f;

		// タッチしたY座標をGL座標に変換する
		float y = (event.getY() / viewSize.y) * -2.0f + 1.0f;
		
		GameScene game = PutidoraActivity.game;
		if (game != null) {
			BaseScreen activeStage = game.getActiveStage(); 
			
			if (activeStage != null) {
				activeStage.onTouch(x, y, event);
			}
		}
		
		// Returning true consumes every touch, so the later events of the same gesture keep
		// arriving here.
		return true;
	}
	
	public final boolean onDown(MotionEvent e) {
		return false;
	}

	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	public final void onLongPress(MotionEvent e) {
	}

	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public final void onShowPress(MotionEvent e) {
	}

	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		super.surfaceChanged(holder, format, w, h);
		
		/* 実機での場合はここでテクスチャ読み込み */
		viewSize.set(w, h);
		
		// queueEvent runs the task on the GL rendering thread, where texture uploads through the
		// GL10 handle have to happen.
		queueEvent(new SurfaceReadyTask(this));
	}
}
