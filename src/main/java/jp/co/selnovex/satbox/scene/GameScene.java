/*
 * The concrete scene that owns the game's screens, save data and play-time tracking. Construction
 * registers only the loading screen at key 0, shows it and starts the update thread. loadAssets,
 * run from the GL thread, loads every texture and sound and then posts a message whose
 * SceneHandler adds screens 1 to 7 and switches to the title screen. switchStage maps a stage
 * number to its stored screen, calling onLeave on the old one and onShow on the new one.
 * releaseAll adds this session's elapsed time to the saved total, capped, before tearing the scene
 * down.
 */
package jp.co.selnovex.satbox.scene;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.activity.GameActivityBase;
import jp.co.selnovex.satbox.util.ElapsedTimer;
import jp.co.selnovex.satbox.util.GamePreferences;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.screen.BaseScreen;
import jp.co.selnovex.satbox.screen.LoadingScreen;
import jp.co.selnovex.satbox.sound.SoundManager;
import jp.co.selnovex.satbox.graphics.TextureCache;

/**
 * ゲームの概要やタイトル等を実行するメインシーンを表すクラスです.
 */
public final class GameScene extends Scene {

	/**
	 * プリファレンスを表します.
	 */
	public static GamePreferences saveData;

	/**
	 * ハンドラを表します.
	 */
	private Handler handler;

	/**
	 * ゲーム画面のアクティビティを表します.
	 */
	private GameActivityBase activity;
	
	/**
	 * コンストラクタです.
	 */
	public GameScene(Context context, boolean debugMode, GameActivityBase activity) {
		super(context, debugMode);
		this.activity = activity;
		
		// A Handler built with no looper argument binds to the looper of the thread creating the
		// scene, so the screens made by its message are created on that thread and not on the GL
		// thread.
		handler = new SceneHandler(this);

		/* セーブデータを初期化 */
		saveData = new GamePreferences(context);
		
		BaseScreen.setContext(context);
		BaseScreen.setActivity(activity);
	
		// Only the loading screen exists now; keys 1 to 7 are filled when SceneHandler handles its
		// message, so switching to them before that finds null in the map.
		stages.put(0, new LoadingScreen());
		
		// activeStage is still null here, so no onLeave runs before the loading screen is shown.
		switchStage(0);
		
		/* 経過時間の計測開始 */
		ElapsedTimer.startTimer(0);
		
		// loopThread is the static thread made in the Scene constructor; starting it here means
		// updates begin while the loading screen is active.
		loopThread.start();
	}

	/**
	 * ゲームが再開された際に呼ばれます.
	 */
	public final void resume() {
		super.resume();
	}
	
	/**
	 * シーンを切り替えます.
	 */
	public final void switchStage(int stage) {
		super.switchStage(stage);
		
		// The outgoing stage is told it is left before it is replaced.
		if(activeStage != null) {
			activeStage.onLeave();
		}

		// A number outside 0 to 7 matches no case and leaves the previous screen active, which
		// then gets onShow right after its onLeave.
		switch (stage) {
		/* LoadingScreen */
		case 0:
			activeStage = (BaseScreen)stages.get(0);
			break;

		/* TitleScreen */
		case 1:
			activeStage = (BaseScreen)stages.get(1);
			break;

		/* MenuScreen */
		case 2:
			activeStage = (BaseScreen)stages.get(2);
			break;

		/* StageSelectScreen */
		case 3:
			activeStage = (BaseScreen)stages.get(3);
			break;

		/* EndlessScreen */
		case 4:
			activeStage = (BaseScreen)stages.get(4);
			break;
			
		/* StageScreen */
		case 5:
			activeStage = (BaseScreen)stages.get(5);
			break;
			
		/* ResultScreen */
		case 6:
			activeStage = (BaseScreen)stages.get(6);
			break;
			
		/* ScoreScreen */
		case 7:
			activeStage = (BaseScreen)stages.get(7);
			break;
		}
		activeStage.onShow();
	}

	/**
	 * ゲームで使用する画像, オーディオをロードします.
	 */
	public final void loadAssets(GL10 gl) {
		super.loadAssets(gl);
		
		Resources r = context.getResources();
		
		final int[] textureResources = {
				/* Scene */
				R.drawable.num, R.drawable.num_main_score, R.drawable.num_main_hi, R.drawable.explode, R.drawable.trap_fall, R.drawable.trap_ground,
				
				/* スクリーン */
				R.drawable.bg_title, R.drawable.bg_menu, R.drawable.bg_main, R.drawable.bg_cen_forest, R.drawable.bg_cen_snow, R.drawable.bg_cen_cave,
				R.drawable.bg_title_putidora, R.drawable.bg_result, R.drawable.go_num, R.drawable.text_result_title, R.drawable.text_result, R.drawable.obj_colon,
				
				/* 操作ボタン */
				R.drawable.btn_left, R.drawable.btn_right, R.drawable.btn_fire, R.drawable.btn_jump, R.drawable.btn_pause, R.drawable.btn_left_on, R.drawable.btn_right_on,
				R.drawable.btn_fire_on, R.drawable.btn_jump_on, R.drawable.btn_pause_on,

				/* Text */
				R.drawable.text_push_start,
				
				/* アイテム(Item)*/
				 R.drawable.putidora, R.drawable.fire_item,
				 
				/* アイテム(Fruits)*/
				 R.drawable.obj_apple, R.drawable.obj_melon, R.drawable.obj_pineapple, R.drawable.obj_habanero, R.drawable.obj_popsicle,
				 R.drawable.obj_fruit,
				
				/* Gauge */
				 R.drawable.gauge,
				 
				/* パーティクル */
				 R.drawable.particle,
				 
				/* 敵弾 */
				 R.drawable.enemy_bullet,
				 
				/* 地面(Forest) */
				 R.drawable.ground_forest_1, R.drawable.ground_forest_2, R.drawable.ground_forest_3,
				 R.drawable.ground_forest_4, R.drawable.ground_forest_5, R.drawable.ground_forest_6,
				 
				 /* 地面(Snow) */
				 R.drawable.ground_snow_1, R.drawable.ground_snow_2, R.drawable.ground_snow_3,
				 R.drawable.ground_snow_4, R.drawable.ground_snow_5, R.drawable.ground_snow_6,
				 
				 /* 地面(Cave) */
				 R.drawable.ground_cave_1, R.drawable.ground_cave_2, R.drawable.ground_cave_3,
				 R.drawable.ground_cave_4, R.drawable.ground_cave_5, R.drawable.ground_cave_6,
				 
				/* プチドラ */
				R.drawable.stand,
				
				/* 敵キャラクタ */
				R.drawable.caterpillar, R.drawable.bee, R.drawable.mushroom, R.drawable.eyeball, R.drawable.snowball, R.drawable.kingmashroom, R.drawable.butterfly,
				R.drawable.golem
		};
		
		// Every drawable is uploaded with the GL10 passed in, so this has to run on the GL thread,
		// as SurfaceReadyTask arranges.
		for (int i = 0; i < textureResources.length; i++) {
			TextureCache.loadTexture(gl, r, textureResources[i]);
		}
		
		// Each pair is the index that SoundManager.playSound looks up, followed by its raw
		// resource; indices 0 to 7 are the keys callers play by.
		final int[][] soundResources = { { 0, R.raw.se_decide }, { 1, R.raw.se_cancel }, { 2, R.raw.se_score }, { 3, R.raw.se_item1 },
				{ 4, R.raw.se_item2 }, { 5, R.raw.se_fire }, { 6, R.raw.se_jump }, { 7, R.raw.se_col }, };
		
		// super.loadAssets has already called SoundManager.init, which creates the pool and map
		// that loadSound writes into.
		for (int i = 0; i < soundResources.length; i++) {
			SoundManager.loadSound(soundResources[i][0], soundResources[i][1]);
		}
		
		// The posted message moves screen creation onto the handler's thread; SceneHandler ignores
		// the message's what value.
		handler.sendEmptyMessage(0);
	}
	
	/**
	 * ゲームが中断された際に呼ばれます.
	 */
	public final void pause() {
		super.pause();
	}
	
	/**
	 * ゲームを描画します.
	 * @param gl OpenGLの描画用にGL10インターフェイス
	 */
	public final void draw(GL10 gl) {
		super.draw(gl);
	}
	
	/**
	 * サウンドを停止します.
	 */
	public final void stop() {
		super.stop();
	}
	
	/**
	 * ゲームを終了します.
	 */
	public final void exitGame() {
		activity.finish();
	}

	/**
	 * ゲームのリソースを破棄します.
	 */
	public final void releaseAll() {
		// Releases the active screen and deletes the textures before the play time is saved and
		// the scene is destroyed.
		super.releaseAll();
		
		/* 合計経過時間を計測 */
		long totalTime = saveData.getLong("PlayTime") + ElapsedTimer.getElapsed(0);
		
		/* 上限は99時間59分59秒999(ミリ秒) */
		long maxTime = 359999999L;
		
		// For example, 359,000,000 ms saved plus 2,000,000 ms elapsed gives 361,000,000, which is
		// clamped to 359,999,999.
		if(maxTime < totalTime) {
			totalTime = maxTime;
		}
		
		saveData.setValue("PlayTime", totalTime);
		
		// This calls the base destroy directly, so it does the same teardown as destroy: releasing
		// every stored screen, dropping the map and the random source, and releasing sounds.
		super.destroy();
	}
	
	/**
	 * シーンを破棄します.
	 */
	public final void destroy() {
		super.destroy();
	}

	/**
	 * シーンを更新します.
	 */
	public final void update() {
		// GameLoopThread calls this once per 17 ms of elapsed time while the loop is running.
		super.update();
		
		/* 経過時間の計測処理 */
		ElapsedTimer.stopTimer(0);
	}
	
}
