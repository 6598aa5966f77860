/*
 * Base for each game screen: subclasses fill the sprite list and override the lifecycle hooks,
 * while the activity, context, main-thread handler, BGM player and input lock are static and so
 * shared by every screen. setContext and setActivity must run before any screen is built, because
 * the constructor calls onInit, which subclasses use to inflate layouts through them. onShow leads
 * to onEnter, which queues BGM playback on the main handler, and onLeave leads to onPause. release
 * empties the sprite list and stops, releases and clears the shared player.
 */
package jp.co.selnovex.satbox.screen;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.activity.GameActivityBase;
import jp.co.selnovex.satbox.sound.BgmPlayer;
import jp.co.selnovex.satbox.sprite.GameObject;

/**
 * スクリーン基底クラス。 画面単位で処理したい場合はこのクラスを継承する。
 * 
 */
public class BaseScreen {

	// アクティビティ
	protected static GameActivityBase activity;

	// コンテキスト
	protected static Context context;

	// メインのHandler
	protected static Handler mainHandler = new Handler();

	// BGMプレイヤー
	protected static BgmPlayer bgmPlayer;

	// 画面タイプ
	protected int screenType;

	// スプライトのリスト
	protected ArrayList sprites = new ArrayList();

	// 入力ロック状態
	protected static boolean inputLocked;

	public static void setContext(Context context) {
		BaseScreen.context = context;
	}

	public static void setActivity(GameActivityBase activity) {
		BaseScreen.activity = activity;
	}

	public static void setMusicEnabled(boolean enabled) {
		if (enabled) {
			// bgmPlayer must be non-null here. release() sets it to null.
			bgmPlayer.play();
		} else {
			bgmPlayer.stop();
		}
	}

	/**
	 * 入力ロックを解除します。
	 */
	public static void unlockInput() {
		inputLocked = false;
	}

	/**
	 * コンストラクタ
	 */
	public BaseScreen() {
		// This runs before subclass field initializers and constructor bodies, so values a
		// subclass sets in onInit survive only in fields that have no initializer.
		onInit();
	}

	/**
	 * 画面初期化処理
	 */
	public void onInit() {
	}

	/**
	 * 画面描画処理
	 */
	public void draw(GL10 gl) {
		drawSprites(gl);
	}

	/**
	 * タッチ処理
	 */
	public boolean onTouch(float x, float y, MotionEvent event) {
		return true;
	}

	/**
	 * 画面に入った時の処理
	 */
	public void onEnter() {
		// 設定に応じてBGMを再生する
		mainHandler.post(new MusicResumeTask(this));
		inputLocked = false;
	}

	/**
	 * 定義されているゲームオブジェクトの描画処理
	 */
	public void drawSprites(GL10 gl) {
		try {
			if (sprites != null) {
				for (int i = 0; i < sprites.size(); i++) {
					((GameObject) sprites.get(i)).draw(gl);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 一時停止時の処理（画面を離れる時にも呼ばれる）
	 */
	public void onPause() {
	}

	/**
	 * 音停止処理
	 */
	public void pauseSound() {
		if (bgmPlayer != null) {
			bgmPlayer.stop();
		}
	}

	/**
	 * スクリーン リソース破棄
	 */
	public void release() {
		// After release, sprites is null. drawSprites() and updateSprites() check for that.
		if (sprites != null) {
		    sprites.clear();
		    sprites = null;
		}
		if (bgmPlayer != null) {
			bgmPlayer.stop();
			bgmPlayer.releasePlayer();
			bgmPlayer = null;
		}
	}

	/**
	 * スプライトを更新し、終了したものを取り除く
	 */
	public void updateSprites() {
		if (sprites != null) {
			for (int i = 0; i < sprites.size(); i++) {
				if (!((GameObject) sprites.get(i)).update()) {
					// Decrementing i keeps the index on the element that slid into the removed
					// slot: removing b from [a, b, c] at i=1 leaves i at 1 after the loop
					// increment, so c is still updated.
					sprites.remove(i--);
				}
			}
		}
	}

	/**
	 * 画面表示処理
	 */
	public void onShow() {
		onEnter();
	}

	/**
	 * 画面を離れる時の処理
	 */
	public void onLeave() {
		onPause();
	}

	/**
	 * 画面非表示処理
	 */
	public void onHide() {
	}

}
