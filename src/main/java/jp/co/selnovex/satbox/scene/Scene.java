package jp.co.selnovex.satbox.scene;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.render.GameLoopThread;
import jp.co.selnovex.satbox.render.SceneRenderer;
import jp.co.selnovex.satbox.screen.BaseScreen;
import jp.co.selnovex.satbox.sound.SoundManager;
import jp.co.selnovex.satbox.graphics.TextureCache;

/**
 * すべてのシーンの基底クラスです.
 */
public class Scene {

	/**
	 * Activityへの参照を表します.
	 */
	protected Context context;

	/**
	 * ゲームのメインループを実行するスレッドです.
	 */
	protected static GameLoopThread loopThread;
	
	/**
	 * Whether the app is a debuggable build: hit boxes are drawn and the player cannot be killed.
	 */
	public static boolean debugMode;
	
	/**
	 * 乱数を表します.
	 */
	private static Random random;
	
	/**
	 * ステージを表します.
	 */
	protected Map stages;

	/**
	 * 現在表示している描画シーンを表します.
	 */
	protected BaseScreen activeStage;

	/**
	 * ランダムを取得します.
	 * @return ランダムstaticメンバ変数
	 */
	public static Random getRandom() {
		return random;
	}
	
	/**
	 * コンストラクタです.
	 */
	public Scene(Context context, boolean debugMode) {
		// debugMode, random and loopThread are static, so each new Scene replaces them for all
		// scenes.
		this.context = context;
		Scene.debugMode = debugMode;
		
		random = new Random(System.currentTimeMillis());
		// Created but not started here; GameScene starts it.
		loopThread = new GameLoopThread();
		stages = new HashMap();
	}
	
	/**
	 * シーンが開始された際に呼び出されます.
	 */
	public void resume() {
		// The loop resumes before the stage's onEnter runs.
		if (loopThread != null) {
			loopThread.resumeLoop();
		}

		if (activeStage != null) {
			activeStage.onEnter();
		}
	}

	/**
	 * アセットを読み込みます.
	 * @param gl OpenGLの描画用にGL10インターフェイス
	 */
	public void loadAssets(GL10 gl) {
		SoundManager.init(context);
	}

	/**
	 * ゲーム内の描画シーンを変更します.
	 * @param stage 描画シーン
	 */
	public void switchStage(int stage) {
	}

	/**
	 * シーンが終了された際に呼び出されます.
	 */
	public void pause() {
		if (loopThread != null) {
			loopThread.pauseLoop();
		}

		if (activeStage != null) {
			activeStage.onPause();
		}		
	}
	
	/**
	 * シーンを描画します.
	 */
	public void draw(GL10 gl) {
		if (activeStage != null) {
			activeStage.drawSprites(gl);
		}
	}

	/**
	 * サウンドを停止します.
	 */
	public void stop() {
		if(activeStage != null) {
			activeStage.pauseSound();
		}
	}
	
	/**
	 * テクスチャを解放します.
	 */
	public void releaseAll() {
		if (activeStage != null) {
			activeStage.release();
		}

		// Uses the GL object held by SceneRenderer, which is null until a surface exists.
		TextureCache.deleteTextures(SceneRenderer.getGl());
	}
	
	/**
	 * シーンを破棄します.
	 */
	public void destroy() {
		if(stages != null) {
			// Looks up keys 0 to size-1, so stage keys must be contiguous from 0, as GameScene
			// puts them.
			for (int i = 0; i < stages.size(); i++) {
				((BaseScreen)stages.get(i)).release();
			}
			
			stages.clear();
			stages = null;
		}

		if(activeStage != null) {
			activeStage = null;
		}
		
		if(random != null) {
			random = null;
		}
		
		/* サウンド破棄 */
		SoundManager.release();
		
		System.gc();
	}
	
	/**
	 * シーンを更新します.
	 */
	public void update() {
		if (activeStage != null) {
			activeStage.updateSprites();
		}
	}
	
	public final BaseScreen getActiveStage() {
		return activeStage;
	}
	
	public final void restart() {
		// activeStage must be set before this is called.
		activeStage.onHide();
	}
}
