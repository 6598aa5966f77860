/*
 * Drives the game activity through pause, resume, stop and destroy with the host's controller,
 * checking the loop timer, music, texture cache and the saved play time, then checks the play
 * counter and the music swap on their own.
 */
package jp.co.selnovex.satbox.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.host.GameHost;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.sound.BgmPlayer;
import jp.co.selnovex.satbox.util.ElapsedTimer;
import jp.co.selnovex.satbox.util.GamePreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class LifeCycleTest {

	@Rule
	public final GameHost host = new GameHost();

	/**
	 * The highest total play time the save is expected to hold.
	 */
	private static final long CAP = 359999999L;

	@Test
	public void pauseStopsTheLoopResumeRestartsItStopSilencesAndDestroyReleases() {
		host.launchToMenu();
		host.frames(30);
		host.controller.pause();
		// Frames keep running after pause, so an unchanged reading shows the game loop has
		// stopped.
		long paused = ElapsedTimer.getElapsed(0);
		host.frames(30);
		assertEquals(paused, ElapsedTimer.getElapsed(0));

		host.controller.resume();
		host.frames(30);
		assertTrue(ElapsedTimer.getElapsed(0) > paused);
		assertTrue(GameHost.musicPlaying());

		host.controller.pause().stop();
		assertFalse(GameHost.musicPlaying());
		host.controller.destroy();
		// After destroy the cache lookup throws, which shows its textures were let go.
		assertThrows(NullPointerException.class, () -> TextureCache.getTexture(R.drawable.num));
	}

	@Test
	public void destroyAddsThePlayTimeToTheSavedTotalAcrossSessionsUpToTheCap() {
		host.launchToMenu();
		host.frames(60);
		host.controller.pause().stop().destroy();
		long first = GameScene.saveData.getLong("PlayTime");
		assertTrue(first > 0);

		// A plain Intent starts the next session directly; the save data outlives the destroyed
		// activity, so its total grows.
		host.start(new Intent());
		host.giveSurface();
		host.frames(60);
		host.controller.pause().stop().destroy();
		assertTrue(GameScene.saveData.getLong("PlayTime") > first);

		// From CAP - 1, 60 frames (about a second) of play must stop exactly at CAP rather than
		// pass it.
		GameScene.saveData.setValue("PlayTime", CAP - 1);
		host.start(new Intent());
		host.giveSurface();
		host.frames(60);
		host.controller.pause().stop().destroy();
		assertEquals(CAP, GameScene.saveData.getLong("PlayTime"));
	}

	@Test
	public void eachStartCountsAPlayUpTo9999() {
		Context context = RuntimeEnvironment.getApplication();
		GamePreferences prefs = new GamePreferences(context);
		// Each new GamePreferences counts one play: a fresh save reads 1, 9998 becomes 9999 and
		// then stays there.
		assertEquals(1, prefs.getInt("PlayCnt"));
		prefs.setValue("PlayCnt", 9998);
		assertEquals(9999, new GamePreferences(context).getInt("PlayCnt"));
		assertEquals(9999, new GamePreferences(context).getInt("PlayCnt"));
	}

	@Test
	public void loadingTheTitleMusicReleasesThePlayerItReplaces() throws Exception {
		BgmPlayer music = new BgmPlayer(RuntimeEnvironment.getApplication(), R.raw.bgm_forest);
		MediaPlayer forest = GameHost.player(music);
		music.loadBgm(RuntimeEnvironment.getApplication());
		// Robolectric moves a released MediaPlayer to END, so the old forest player was released
		// before the new one replaced it.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(forest).getState());
		assertTrue(forest != GameHost.player(music));
	}
}
