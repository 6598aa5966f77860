package jp.co.selnovex.satbox.sound;

import android.content.Context;
import android.media.MediaPlayer;

import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.GameScene;

/**
 * BGMを再生するクラスです.
 */
public final class BgmPlayer {

	/**
	 * プレイヤーを表します.
	 */
	private MediaPlayer player;

	/**
	 * コンストラクタです.
	 * @param context コンテキスト
	 * @param resId BGMのリソースID
	 */
	public BgmPlayer(Context context, int resId) {
		// BGMを読み込み
		player = MediaPlayer.create(context, resId);
		// ループ設定
		player.setLooping(true);
		// ボリューム設定
		player.setVolume(1.0f, 1.0f);
	}
	
	/**
	 * タイトルのBGMを読み込みます.
	 * @param context コンテキスト
	 */
	public final void loadBgm(Context context) {
		// Releases the current player and replaces it with the title BGM.
		releasePlayer();
		player = MediaPlayer.create(context, R.raw.bgm_title);
	}

	/**
	 * BGMを再生します.
	 */
	public final void play() {
		if (GameScene.saveData.isBgmOn() && player != null && !player.isPlaying()) {
			// 再生位置を0にする
			player.seekTo(0);
			// Always restarts from the beginning, not from where it stopped.
			player.start();
		}
	}
	
	/**
	 * BGMを停止します.
	 */
	public final void stop() {
		if (player != null && player.isPlaying()) {
			player.stop();
			try {
				// A stopped MediaPlayer must be prepared again before start can work, so play right
				// after stop finds it prepared; any failure here is ignored.
				player.prepare();
			}catch(Exception e) {
				
			}
		}
	}
	
	/**
	 * プレイヤーを解放します.
	 */
	public final void releasePlayer() {
		if(player != null) {
			player.stop();
			player.release();
			// After release, play and stop do nothing because of their null checks.
			player = null;
		}
	}
}
