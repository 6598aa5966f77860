/*
 * A static sound-effect registry over one SoundPool. init creates the pool and an empty index map,
 * loadSound maps a caller-chosen index to the pool's sound ID, and playSound looks that index up
 * and plays it when the saved settings allow effects. release drops all of it, so init has to run
 * again before further loads or plays.
 */
package jp.co.selnovex.satbox.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

import jp.co.selnovex.satbox.scene.GameScene;

/**
 * 効果音のマネージャクラスです.
 */
public final class SoundManager {

	/**
	 * コンテキストを表します.
	 */
	private static Context appContext;
	
	/**
	 * サウンドプールを表します.
	 */
	private static SoundPool soundPool;
	
	/**
	 * 番号とサウンドIDの対応を表します.
	 */
	private static Map soundIds;
	
	/**
	 * 初期化します.
	 * @param context コンテキスト
	 */
	public static void init(Context context) {
		appContext = context;
		soundIds = new HashMap();
		// A maximum of one stream means only one effect sounds at a time.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	}
	
	/**
	 * サウンドを読み込みます.
	 * @param idx サウンドの番号
	 * @param resource リソースID
	 */
	public static void loadSound(int idx, int resource) {
		int soundId = soundPool.load(appContext, resource, 1);
		
		// Reusing an index replaces its mapping; the earlier sample stays loaded in the pool.
		soundIds.put(idx, soundId);
	}
	
	/**
	 * サウンドを再生します.
	 * @param idx サウンドの番号
	 */
	public static void playSound(int idx) {
		if (GameScene.saveData.isSeOn()) {
			// An index that was never loaded gives null here, and unboxing it throws
			// NullPointerException; when it is found, the sound plays at full volume, priority 1,
			// no loop, normal rate.
			soundPool.play(((Integer)soundIds.get(idx)).intValue(), 1.0f, 1.0f,
					1, 0, 1.0f);
		}
	}
	
	/**
	 * リソースを解放します.
	 */
	public static void release() {
		if(appContext != null) {
			appContext = null;
		}
		if(soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		if(soundIds != null) {
			soundIds.clear();
			soundIds = null;
		}
	}
}
