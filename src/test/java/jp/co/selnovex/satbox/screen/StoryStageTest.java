/*
 * Runs story stages end to end under Robolectric. The GameHost rule launches to the menu, and the
 * helpers press the story and stage buttons. Touches then go to the GL view at fixed screen
 * points, while host.play, frames and runUntil let the game loop advance. Private state of the
 * stage and its sprites (player, sprite lists, stopwatch, progress) is read and changed by
 * reflection through field(). startStory or startStoryFromMenu must run first in every test,
 * because it sets the stage field that every other helper reads. The asserts then check the saved
 * counters, the times and which screen the result leads to.
 */
package jp.co.selnovex.satbox.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.util.List;

import jp.co.selnovex.satbox.activity.GameActivityBase;
import jp.co.selnovex.satbox.activity.PutidoraActivity;
import jp.co.selnovex.satbox.host.GameHost;
import jp.co.selnovex.satbox.math.Vector2;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.GameScene;
import jp.co.selnovex.satbox.scene.Scene;
import jp.co.selnovex.satbox.sprite.AppleItem;
import jp.co.selnovex.satbox.sprite.Caterpillar;
import jp.co.selnovex.satbox.sprite.EnemyBullet;
import jp.co.selnovex.satbox.sprite.FireItem;
import jp.co.selnovex.satbox.sprite.GameObject;
import jp.co.selnovex.satbox.sprite.KingMushroom;
import jp.co.selnovex.satbox.sprite.Player;
import jp.co.selnovex.satbox.sprite.TimerGauge;
import jp.co.selnovex.satbox.util.GamePreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Story stages, driven through the GL view's touches while the game's own loop thread updates
 * them. Sprites are put in the stage's lists only while the stage is paused by its own button.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryStageTest {

	@Rule
	public final GameHost host = new GameHost();

	/**
	 * Each array is an x, y pair handed to host.touch. tapWithASecondFinger also uses RIGHT and
	 * the tapped button as the two pointers' coordinates.
	 */
	private static final float[] LEFT = { 80, 432 }, RIGHT = { 253, 432 }, JUMP = { 720, 432 }, FIRE = { 547, 432 }, PAUSE = { 767, 30 };

	private StageScreen stage;

	@SuppressWarnings("unchecked")
	private <T> T field(Object owner, String name) {
		try {
			// getDeclaredField looks only at the owner's runtime class, not at its superclasses,
			// so a field declared in a superclass ends in AssertionError here.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			// The caller's expected type decides the unchecked cast. A wrong type shows up as a
			// ClassCastException where the caller uses the value, not here.
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			// Reflection failures, such as a renamed field, fail the test directly, so no test
			// needs a throws clause for them.
			throw new AssertionError(e);
		}
	}

	private Player player() {
		return field(stage, "player");
	}

	private void touch(int action, float[] at) {
		host.touch(action, at[0], at[1]);
	}

	private void tap(float[] at) {
		// Both events go to the same point with nothing run between them.
		touch(MotionEvent.ACTION_DOWN, at);
		touch(MotionEvent.ACTION_UP, at);
	}

	/** Opens a story stage from the stage select screen and runs the player's entrance. */
	private void startStory(int button) {
		host.launchToMenu();
		startStoryFromMenu(button);
	}

	/**
	 * Opens a story stage from the menu and runs the player's entrance. As in a debuggable build,
	 * enemies that the stage spawns do not kill the player, so a test's course is its own.
	 */
	private void startStoryFromMenu(int button) {
		Scene.debugMode = true;
		GameHost.press(host.activity.findViewById(R.id.story));
		// Advances three frames between the two presses, so the stage select screen is up before
		// its button is looked up and pressed.
		host.frames(3);
		GameHost.press(host.activity.findViewById(button));
		stage = (StageScreen) GameHost.screen();
		// runUntil gives up after its limit of 600, and the assert then fails the test. After
		// that, play(300) lets the entrance finish.
		assertTrue(host.runUntil(() -> !stage.isIdle(), 600));
		host.play(300);
	}

	/** Puts a sprite where the player stands while the stage is paused, then plays on. */
	private void putAtPlayer(String list, GameObject sprite) {
		// The list changes only between the two PAUSE taps, while the stage does not update it.
		// The second tap resumes play.
		tap(PAUSE);
		Vector2 at = player().getPosition();
		sprite.setPosition(at.x, at.y);
		// The hit box is rebuilt after the move, so the next collision check sees the sprite at
		// the player's spot.
		sprite.updateHitBox();
		this.<List<Object>>field(stage, list).add(sprite);
		tap(PAUSE);
	}

	/** While the first finger holds RIGHT, a second finger taps the given button. */
	private void tapWithASecondFinger(float[] button) {
		// Pointer 0 keeps the default id 0 and holds RIGHT; pointer 1 gets id 1 and sits on the
		// button.
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		ids[1].id = 1;
		at[0].x = RIGHT[0];
		at[0].y = RIGHT[1];
		at[1].x = button[0];
		at[1].y = button[1];
		for (int action : new int[] { MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP }) {
			// Pointer index 1 is packed into the action, so both POINTER_DOWN and POINTER_UP refer
			// to the second finger. The first finger is never lifted here.
			MotionEvent event = MotionEvent.obtain(0, 0, action | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
					2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
			// The event goes straight to the static glView, because host.touch sends only one
			// point at a time.
			GameActivityBase.glView.onTouchEvent(event);
			event.recycle();
		}
	}

	/**
	 * Taps JUMP once the dragon, on the ground, reaches the end of the block it stands on (the
	 * first block not wholly left of it), so it clears the gap to the next one.
	 */
	private void jumpAtTheEndOfTheBlock() {
		RectF feet = player().getHitBox();
		for (Object block : this.<List<?>>field(stage, "grounds").toArray()) {
			RectF ground = ((GameObject) block).getHitBox();
			// These hit boxes keep a width in right, so left + right is the block's end, and
			// feet.left + feet.right is the player's far side. Example: a block with left 100 and
			// right 300 ends at 400, so feet with left 350 and right 50 reach 400 >= 399.95, and
			// JUMP is tapped.
			float end = ground.left + ground.right;
			// Blocks that end at or before the player's left side are behind it. Only the first
			// block that ends past it is checked, and then the method returns, whether or not it
			// jumped.
			if (feet.left < end) {
				// JUMP is tapped only when flag 2 is clear and the player's far side is within
				// 0.05 of the block's end or past it.
				if (!player().hasFlag(2) && feet.left + feet.right >= end - 0.05f) {
					tapWithASecondFinger(JUMP);
				}
				return;
			}
		}
	}

	private boolean playUntilResult() {
		return host.runUntil(() -> GameHost.screen() instanceof ResultScreen, 600);
	}

	@Test
	public void aStoryStageRunsFromTheEntranceThroughPlayToTheResult() {
		startStory(R.id.selectStage1);
		View ready = host.activity.findViewById(R.id.getReady);
		// Stage 1's get-ready banner must come from the text_go_forest drawable.
		assertEquals(R.drawable.text_go_forest, shadowOf(ready.getBackground()).getCreatedFromResId());
		host.play(3500);
		assertEquals(View.GONE, ready.getVisibility());

		touch(MotionEvent.ACTION_DOWN, RIGHT);
		host.play(2000);
		touch(MotionEvent.ACTION_UP, RIGHT);
		// Holding RIGHT for 2000 must move the stage's progress above zero.
		assertTrue((float) field(stage, "progress") > 0.0f);
		touch(MotionEvent.ACTION_DOWN, LEFT);
		host.play(200);
		assertTrue(player().isFlipped());
		touch(MotionEvent.ACTION_UP, LEFT);

		tap(FIRE);
		assertEquals(1, this.<List<?>>field(stage, "fireballs").size());
		assertTrue(GameHost.sounds().wasResourcePlayed(R.raw.se_fire));

		// The test expects this addTime to run the stopwatch out. GameOverCnt reaches 1 while the
		// stage screen is still shown, and the result screen later reports 0.
		this.<TimerGauge>field(stage, "stopwatch").addTime(-61000);
		host.play(500);
		assertEquals(1, GameScene.saveData.getInt("GameOverCnt"));
		assertTrue(GameHost.screen() instanceof StageScreen);
		assertTrue(playUntilResult());
		assertEquals(0, StageScreen.getResult());
	}

	@Test
	public void reachingTheGoalSavesTheClearAndTheResultOffersTheNextStage() {
		startStory(R.id.selectStage1);
		// The test expects the stage to be cleared after this FireItem is put at the player, with
		// a result of 1.
		putAtPlayer("items", new FireItem(host.activity));
		assertTrue(playUntilResult());
		GamePreferences save = GameScene.saveData;
		assertEquals(1, StageScreen.getResult());
		assertEquals(2, save.getInt("ForestClearCnt"));
		assertEquals(StageScreen.getRecordTime(), save.getBestTime("Forest1Time"));
		assertEquals((int) StageScreen.getScore(), save.getInt("TotalScore"));

		ResultScreen result = (ResultScreen) GameHost.screen();
		// The cleared result shows three widgets, while a failed one shows two (see
		// retryAfterTheFailedResult). The 1500 of play then comes before the tap.
		assertTrue(host.runUntil(() -> result.mWidgets.size() == 3, 600));
		host.play(1500);
		// The asserts below expect this tap to open the next stage: stage 2 of world 4.
		host.tap(639, 382);
		assertTrue(GameHost.screen() instanceof StageScreen);
		assertEquals(2, StageScreen.getStage());
		assertEquals(4, StageScreen.getWorld());
	}

	@Test
	public void aThirdStageClearUnlocksTheNextWorldAndKeepsTheBetterTime() {
		host.launchToMenu();
		// The counters are saved before the stage is chosen. Forest3Time is set to 1, so the
		// assert below checks that this stored time survives the clear.
		GameScene.saveData.putInt("ForestClearCnt", 3);
		GameScene.saveData.setValue("Forest3Time", 1L);
		PutidoraActivity.game.switchStage(2);
		startStoryFromMenu(R.id.selectStage3);
		putAtPlayer("items", new FireItem(host.activity));
		assertTrue(playUntilResult());
		assertEquals(3, GameScene.saveData.getInt("ForestClearCnt"));
		// Clearing the third stage leaves ForestClearCnt at 3 and sets SnowClearCnt to 1, and the
		// tap then opens stage 1 of world 5.
		assertEquals(1, GameScene.saveData.getInt("SnowClearCnt"));
		assertEquals(1L, GameScene.saveData.getBestTime("Forest3Time"));

		ResultScreen result = (ResultScreen) GameHost.screen();
		assertTrue(host.runUntil(() -> result.mWidgets.size() == 3, 600));
		host.play(1500);
		host.tap(639, 382);
		assertEquals(5, StageScreen.getWorld());
		assertEquals(1, StageScreen.getStage());
	}

	@Test
	public void theForestBossAppearsWithItsGaugeOnceTheThirdStagesGroundRunsOut() throws Exception {
		host.launchToMenu();
		GameScene.saveData.putInt("ForestClearCnt", 3);
		PutidoraActivity.game.switchStage(2);
		startStoryFromMenu(R.id.selectStage3);
		// score is static in StageScreen, so set passes null as the owner.
		Field score = StageScreen.class.getDeclaredField("score");
		score.setAccessible(true);
		score.set(null, 11000.0f);
		// RIGHT stays held for the whole loop and is never released.
		touch(MotionEvent.ACTION_DOWN, RIGHT);
		List<?> enemies = field(stage, "enemies");
		boolean boss = false;
		// The loop runs for at most 2000 frames. It stops early once the boss is seen or the
		// player dies; a death leaves boss false and fails the assert.
		for (int i = 0; i < 2000 && !boss && !player().isDead(); i++) {
			host.frame();
			jumpAtTheEndOfTheBlock();
			// Iterates over a toArray copy, so the live list is not walked while the stage changes
			// it.
			for (Object enemy : enemies.toArray()) {
				boss |= enemy instanceof KingMushroom;
			}
		}
		assertTrue(boss);
		// The boss's lifeGauge must have been added to uiSprites.
		assertTrue(this.<List<?>>field(stage, "uiSprites").contains(field(stage, "lifeGauge")));
	}

	@Test
	public void fruitFliesToTheTimerAndItsCountAndComboAreSavedAtTheEnd() {
		startStory(R.id.selectStage1);
		TimerGauge timer = field(stage, "stopwatch");
		for (int i = 0; i < 5; i++) {
			Vector2 at = player().getPosition();
			// Each apple is put at the player, and the 900 of play gives it time to reach the
			// timer before the next one comes.
			putAtPlayer("items", new AppleItem(host.activity, at.y, 0.0f));
			host.play(900);
		}
		// Runs the stopwatch out, so the stage ends and the apple counters are saved. A score of
		// at least 250 means at least 50 for each of the 5 apples.
		timer.addTime(-200000);
		host.play(500);
		assertTrue(StageScreen.getScore() >= 5 * 50);
		assertEquals(5, GameScene.saveData.getInt("AppleCnt"));
		assertTrue(GameScene.saveData.getBoolean("AppleConti"));
		assertFalse(GameScene.saveData.getBoolean("MellonConti"));
	}

	@Test
	public void pauseStopsTheStageAndItsTimeIsGivenBackToTheTimer() throws Exception {
		startStory(R.id.selectStage1);
		TimerGauge timer = field(stage, "stopwatch");
		// startTime is read before the pause, so the difference below measures how far the pause
		// moved it.
		long started = field(timer, "startTime");
		tap(PAUSE);
		// RIGHT is held while paused, so the progress assert shows that the stage ignored it.
		touch(MotionEvent.ACTION_DOWN, RIGHT);
		host.play(1500);
		// Wall-clock time passes beyond the 1500 of play, so the pause is long enough for the
		// check on startTime.
		Thread.sleep(500);
		assertEquals(0.0f, (float) field(stage, "progress"), 0.0f);
		touch(MotionEvent.ACTION_UP, RIGHT);
		tap(PAUSE);
		// Resuming must move startTime forward by at least the 1500 spent paused, so the paused
		// time is not counted.
		assertTrue((long) field(timer, "startTime") - started >= 1500);
	}

	/** Waits for the failed result's banners and retries the stage. */
	private void retryAfterTheFailedResult() {
		assertTrue(playUntilResult());
		assertEquals(0, StageScreen.getResult());
		ResultScreen result = (ResultScreen) GameHost.screen();
		// A failed result shows two widgets. The tap at 161, 382 retries, and stage is set again
		// to the screen shown after it.
		assertTrue(host.runUntil(() -> result.mWidgets.size() == 2, 600));
		host.play(1500);
		host.tap(161, 382);
		stage = (StageScreen) GameHost.screen();
		assertTrue(host.runUntil(() -> !stage.isIdle(), 600));
	}

	@Test
	public void aFallIntoAGapOrAnEnemyOrABulletKillsThePlayer() {
		startStory(R.id.selectStage1);
		touch(MotionEvent.ACTION_DOWN, RIGHT);
		// Enemies cannot kill while debugMode is true, so holding RIGHT must end in a death by
		// falling, within 1200.
		assertTrue(host.runUntil(() -> player().isDead(), 1200));
		touch(MotionEvent.ACTION_UP, RIGHT);
		host.play(300);
		assertEquals(1, GameScene.saveData.getInt("GameOverCnt"));
		long timerStart = field(field(stage, "stopwatch"), "startTime");
		// The stage's endTime must be under 30000 after the stopwatch's startTime.
		assertTrue((long) field(stage, "endTime") - timerStart < 30000);
		retryAfterTheFailedResult();

		// From here on, enemies and bullets kill, so the next two deaths come from the sprites put
		// at the player.
		Scene.debugMode = false;
		Vector2 at = player().getPosition();
		putAtPlayer("enemies", new Caterpillar(host.activity, 4, at.x, at.y));
		host.play(300);
		assertTrue(player().isDead());
		// The kill by the caterpillar must play the se_col sound.
		assertTrue(GameHost.sounds().wasResourcePlayed(R.raw.se_col));
		retryAfterTheFailedResult();
		putAtPlayer("enemyBullets", new EnemyBullet(host.activity, 0, new Vector2(player().getPosition()), new Vector2()));
		host.play(300);
		assertTrue(player().isDead());
	}
}
