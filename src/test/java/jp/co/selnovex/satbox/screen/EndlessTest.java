/*
 * Plays endless runs through the real UI: playEndless presses Endless and Play, waits for the
 * stage to start and holds a button, endRun lets go and cuts the stage's time, and the tests read
 * StageScreen's private fields and saved scores around them. The last test drives a CycleSprite
 * alone.
 */
package jp.co.selnovex.satbox.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import jp.co.selnovex.satbox.host.GameHost;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.GameScene;
import jp.co.selnovex.satbox.sprite.NumberSprite;
import jp.co.selnovex.satbox.sprite.CycleSprite;
import jp.co.selnovex.satbox.sprite.GameObject;
import jp.co.selnovex.satbox.sprite.TimerGauge;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndlessTest {

	@Rule
	public final GameHost host = new GameHost();

	/**
	 * Fields of StageScreen only; static ones such as mode are read with get(null).
	 */
	static Field field(String name) throws ReflectiveOperationException {
		Field f = StageScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** Runs the game until the condition holds, failing after the given real time. */
	public static void await(GameHost host, BooleanSupplier condition, long millis) {
		// The deadline is real time; each pass plays 100 ms, and a condition that already holds
		// returns at once.
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			host.play(100);
		}
	}

	/** From the menu through the endless screen's Play into the run, the right button held. */
	public static StageScreen playEndless(GameHost host) {
		GameHost.press(host.activity.findViewById(R.id.endless));
		GameHost.press(host.activity.findViewById(R.id.play));
		StageScreen stage = (StageScreen) GameHost.screen();
		// The stage starts idle after Play; up to 6 s are allowed for it to begin.
		await(host, () -> !stage.isIdle(), 6000);
		// Only ACTION_DOWN is sent, so the button stays held until endRun sends ACTION_UP at the
		// same point.
		host.touch(MotionEvent.ACTION_DOWN, 253, 430);
		long end = System.currentTimeMillis() + 1500; // to the middle, then scrolling and scoring
		// The bound of 3000 ms leaves room over the 1500 ms wait.
		await(host, () -> System.currentTimeMillis() >= end, 3000);
		return stage;
	}

	/** Lets go, runs the stage's time out and waits for the result screen. */
	public static void endRun(GameHost host, StageScreen stage) throws ReflectiveOperationException {
		host.touch(MotionEvent.ACTION_UP, 253, 430);
		((TimerGauge) field("stopwatch").get(stage)).addTime(-61000);
		await(host, () -> GameHost.screen() instanceof ResultScreen, 6000);
	}

	@Test
	public void anEndlessRunCyclesTheWorldsAndSavesItsScores() throws Exception {
		host.launchToMenu();
		// Set before the endless screen opens so its total sprite shows 500.
		GameScene.saveData.putInt("TotalScore", 500);
		GameHost.press(host.activity.findViewById(R.id.endless));
		EndlessScreen endless = (EndlessScreen) GameHost.screen();
		assertEquals(0, ((NumberSprite) endless.sprites.get(1)).getNumber()); // best
		assertEquals(500, ((NumberSprite) endless.sprites.get(2)).getNumber()); // total
		for (int id : new int[] {R.id.play, R.id.score, R.id.btn_endlessReturn, R.id.endlessTitle,
				R.id.endlessHi, R.id.endlessTotal}) {
			assertEquals(View.VISIBLE, host.activity.findViewById(id).getVisibility());
		}
		GameHost.press(host.activity.findViewById(R.id.btn_endlessReturn));
		assertTrue(GameHost.screen() instanceof MenuScreen);

		StageScreen stage = playEndless(host);
		// Endless runs set mode to 1 and start at stage 1 of world 4.
		assertEquals(1, field("mode").get(null));
		assertEquals(1, StageScreen.getStage());
		assertEquals(4, StageScreen.getWorld());
		for (int world : new int[] {5, 6, 4}) {
			// Setting progress to 100 moves the run to the next world; the order 5, 6, 4 shows
			// world 6 wraps back to 4.
			field("progress").setFloat(stage, 100f);
			await(host, () -> StageScreen.getWorld() == world, 2000);
		}
		int best = ((NumberSprite) field("hiScoreView").get(stage)).getNumber();
		assertTrue("best score raised: " + best, best > 0);

		endRun(host, stage);
		int score = (int) StageScreen.getScore();
		assertEquals(2, StageScreen.getResult());
		// A fresh save has no best, so the run's score becomes HiEndless and the total goes from
		// 500 to 500 plus the score.
		assertEquals(score, GameScene.saveData.getInt("HiEndless"));
		assertEquals(500 + score, GameScene.saveData.getInt("TotalScore"));
	}

	@Test
	public void aRunBelowTheBestKeepsItAndAddsToTheTotal() throws Exception {
		host.launchToMenu();
		GameScene.saveData.putInt("HiEndless", 99999);
		StageScreen stage = playEndless(host);
		// The stage shows the saved best; the total, starting from an empty save, ends equal to
		// this one run's score.
		assertEquals(99999, ((NumberSprite) field("hiScoreView").get(stage)).getNumber());
		endRun(host, stage);
		int score = (int) StageScreen.getScore();
		assertTrue(score > 0);
		assertEquals(99999, GameScene.saveData.getInt("HiEndless"));
		assertEquals(score, GameScene.saveData.getInt("TotalScore"));
	}

	@Test
	public void theSkyKeepsCyclingThroughTheWorldsCells() throws Exception {
		host.launchToTitle();
		CycleSprite sky = new CycleSprite(host.activity, 4);
		Field rect = GameObject.class.getDeclaredField("texRect");
		rect.setAccessible(true);
		// Each activate moves one cell on, so the cells repeat every three changes: change 4
		// expects cells[1], the cave.
		float[][] cells = {{0.390625f, 0f}, {0f, 0.234375f}, {0f, 0f}}; // snow, cave, forest
		for (int change = 0; change < 6; change++) {
			sky.activate();
			for (int i = 0; i < 250; i++) { // a fade takes about 200
				sky.update();
			}
			RectF shown = (RectF) rect.get(sky);
			// A delta of 0 asks for the exact texture coordinates.
			assertEquals("change " + change, cells[change % 3][0], shown.left, 0f);
			assertEquals("change " + change, cells[change % 3][1], shown.top, 0f);
		}
	}
}
