/*
 * Exercises the game's use of the OpenFeint stub in three areas. At startup the app hands over a
 * delegate and requests both game lists. The title screen loads the feed config from the app's
 * files, or logs a fallback. Entering the result screen unlocks achievements from the saved totals
 * and posts the score. OpenFeint and the application's static lists are cleared before each test
 * so nothing carries over. Thresholds are probed one below and exactly at each edge through
 * unlocks, which rewrites every tracked total before each result entry.
 */
package jp.co.selnovex.satbox.activity;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.openfeint.api.OpenFeint;
import com.openfeint.gamefeed.GameFeedAlignment;
import com.openfeint.gamefeed.impl.FeedParameters;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import jp.co.selnovex.satbox.host.GameHost;
import jp.co.selnovex.satbox.scene.GameScene;
import jp.co.selnovex.satbox.screen.ResultScreen;
import jp.co.selnovex.satbox.screen.StageScreen;
import jp.co.selnovex.satbox.util.GamePreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameNetworkTest {

	@Rule
	public final GameHost host = new GameHost();

	/**
	 * These are the int totals and continue flags that unlocks zeroes, so every call starts from a
	 * known state whatever earlier calls saved.
	 */
	private static final String[] INTS = {"TotalScore", "GameOverCnt", "AppleCnt", "MellonCnt",
			"PineappleCnt", "HabaneroCnt", "PopsicleCnt", "PlayCnt"};
	private static final String[] FLAGS = {"AppleConti", "MellonConti", "PineappleConti",
			"HabaneroConti", "PopsicleConti"};

	@Before
	public void setUp() {
		OpenFeint.reset();
		PutidoraApplication.gameList = null;
		PutidoraApplication.savedGameList = null;
	}

	/** Sets the score the stage ended with, which has no setter. */
	private static void setScore(float score) throws ReflectiveOperationException {
		// score is static, hence the null target passed to setFloat.
		Field field = StageScreen.class.getDeclaredField("score");
		field.setAccessible(true);
		field.setFloat(null, score);
	}

	/** Goes from the menu to the result screen, as the stage does when it ends. */
	private ResultScreen enterResult() {
		host.launchToMenu();
		// The cast assumes that switching to stage 6 makes the result screen current.
		PutidoraActivity.game.switchStage(6);
		return (ResultScreen) GameHost.screen();
	}

	/** Saves the given totals (everything else zero), enters the result and returns the unlocks. */
	private static List<String> unlocks(ResultScreen result, long playTime, Object... totals) {
		GamePreferences prefs = GameScene.saveData;
		for (String key : INTS) prefs.putInt(key, 0);
		for (String key : FLAGS) prefs.putBoolean(key, false);
		prefs.setValue("PlayTime", playTime);
		for (int i = 0; i < totals.length; i += 2) {
			if (totals[i + 1] instanceof Boolean) prefs.putBoolean((String) totals[i], (Boolean) totals[i + 1]);
			else prefs.putInt((String) totals[i], (Integer) totals[i + 1]);
		}
		// Cleared just before onEnter so the returned list holds only what this entry unlocked.
		OpenFeint.reset();
		result.onEnter();
		return OpenFeint.unlockedAchievements();
	}

	@Test
	public void startUpHandsOverTheDelegateAndFillsBothLists() {
		// Calling onCreate again reruns startup after setUp has cleared the lists.
		RuntimeEnvironment.getApplication().onCreate();
		assertTrue(OpenFeint.delegate() instanceof FeintEventListener);
		assertEquals(asList(OpenFeint.GAME_LIST, OpenFeint.SAVED_GAME_LIST), OpenFeint.listsAskedFor());
		assertNull(PutidoraApplication.gameList);
		// The lists are filled by work posted to the main looper, so they are null before this
		// idle and empty after it.
		GameHost.idleFor(0);
		assertEquals(emptyList(), PutidoraApplication.gameList);
		assertEquals(emptyList(), PutidoraApplication.savedGameList);
	}

	/** What the SDK has logged (under its one tag) since the test began. */
	private static List<String> sdkLog() {
		List<String> messages = new ArrayList<>();
		// Only the "Openfeint" tag is collected, so other logging cannot break the exact-list
		// comparison in the fallback test.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Openfeint")) messages.add(item.msg);
		return messages;
	}

	@Test
	public void theTitlesFeedLoadsTheConfigInTheAppsFiles() throws Exception {
		File config = new File(RuntimeEnvironment.getApplication().getFilesDir(), "config.json");
		// A config holding an empty panels array is enough for the load to succeed.
		Files.write(config.toPath(), "{\"panels\":[]}".getBytes(StandardCharsets.UTF_8));
		host.launchToTitle();
		assertEquals(GameFeedAlignment.BOTTOM, FeedParameters.get("com.openfeint.gamebar.Alignment"));
		assertTrue(sdkLog().contains("GameFeedImpl:load config.json successfully"));
		assertFalse(sdkLog().contains("GameFeedImpl:failed initManifestJson"));
	}

	@Test
	public void withoutAConfigTheTitlesFeedTakesTheFallback() {
		host.launchToTitle();
		// The whole SDK log is compared, so the failure line must be its only message.
		assertEquals(asList("GameFeedImpl:failed initManifestJson"), sdkLog());
	}

	@Test
	public void enteringTheResultUnlocksWhatTheTotalsReachAndPostsTheScore() throws Exception {
		host.launchToMenu();
		// 1234.9 is posted as 1234. TotalScore 10000 meets the first score edge, PlayCnt 1 gives
		// 1258772 and AppleConti gives its flag id, which makes three unlocks.
		setScore(1234.9f);
		GameScene.saveData.putInt("TotalScore", 10000);
		GameScene.saveData.putInt("PlayCnt", 1);
		GameScene.saveData.putBoolean("AppleConti", true);
		OpenFeint.reset();
		PutidoraActivity.game.switchStage(6);
		assertTrue(GameHost.screen() instanceof ResultScreen);
		assertEquals(asList("1255982", "1258772", "1258812"), OpenFeint.unlockedAchievements());
		assertEquals("[YOUR_LEADERBOARD_ID:1234]", OpenFeint.submittedScores().toString());
	}

	@Test
	public void eachThresholdUnlocksFromItsEdge() {
		ResultScreen result = enterResult();
		assertEquals(emptyList(), unlocks(result, 0));
		String[] scoreIds = {"1255982", "1258662", "1258672", "1258682", "1258692"};
		int[] scoreEdges = {10000, 50000, 100000, 500000, 1000000};
		String[] fruitIds = {"1258722", "1258732", "1258742", "1258752", "1258762"};
		int[] fruitEdges = {50, 100, 500, 1000, 5000};
		for (int i = 0; i < 5; i++) {
			// For i = 2, a total of 49999 must yield the first two score ids, and 50000 the first
			// three.
			List<String> below = new ArrayList<>(asList(scoreIds).subList(0, i));
			assertEquals(below, unlocks(result, 0, "TotalScore", scoreEdges[i] - 1));
			assertEquals(asList(scoreIds).subList(0, i + 1), unlocks(result, 0, "TotalScore", scoreEdges[i]));
			// the fruit count is the sum of the five counters
			int rest = fruitEdges[i] - 4;
			assertEquals(asList(fruitIds).subList(0, i), unlocks(result, 0, "AppleCnt", 1, "MellonCnt", 1,
					"PineappleCnt", 1, "HabaneroCnt", 1, "PopsicleCnt", rest - 1));
			assertEquals(asList(fruitIds).subList(0, i + 1), unlocks(result, 0, "AppleCnt", 1, "MellonCnt", 1,
					"PineappleCnt", 1, "HabaneroCnt", 1, "PopsicleCnt", rest));
		}
		// Any game over unlocks the first id; the second needs a count of 50.
		assertEquals(asList("1258702"), unlocks(result, 0, "GameOverCnt", 1));
		assertEquals(asList("1258702"), unlocks(result, 0, "GameOverCnt", 49));
		assertEquals(asList("1258702", "1258712"), unlocks(result, 0, "GameOverCnt", 50));
		for (int i = 0; i < 5; i++) {
			// The five flag ids run up from 1258812 in steps of 10, one per flag in FLAGS order.
			assertEquals(asList(String.valueOf(1258812 + 10 * i)), unlocks(result, 0, FLAGS[i], true));
		}
	}

	@Test
	public void playAchievementsNeedBothTheCountAndTheTime() {
		ResultScreen result = enterResult();
		String[] ids = {"1258782", "1258792", "1258802"};
		int[] counts = {10, 50, 100};
		long[] times = {3600000L, 18000000L, 36000000L};
		// A single play unlocks 1258772 whatever the time; each of the three ids after it needs
		// both the count and the time.
		assertEquals(asList("1258772"), unlocks(result, 0, "PlayCnt", 1));
		for (int i = 0; i < 3; i++) {
			List<String> below = new ArrayList<>(asList("1258772"));
			below.addAll(asList(ids).subList(0, i));
			List<String> reached = new ArrayList<>(below);
			reached.add(ids[i]);
			assertEquals(reached, unlocks(result, times[i], "PlayCnt", counts[i]));
			// Falling one short in either the time or the count withholds ids[i] but keeps the
			// lower ids. For example, at i = 0, time 3599999 with count 10 gives only 1258772.
			assertEquals(below, unlocks(result, times[i] - 1, "PlayCnt", counts[i]));
			assertEquals(below, unlocks(result, times[i], "PlayCnt", counts[i] - 1));
		}
	}

	@Test
	public void theScoreLosesItsFractionAndFailuresShowTheirToast() throws Exception {
		host.launchToMenu();
		setScore(1234.9f);
		host.activity.postScore();
		setScore(0.99f);
		host.activity.postScore();
		// Fractions are dropped, not rounded, so 0.99 is posted as 0.
		assertEquals("[YOUR_LEADERBOARD_ID:1234, YOUR_LEADERBOARD_ID:0]", OpenFeint.submittedScores().toString());

		// Failure toasts arrive through the main looper, so each check idles first. While signed
		// out, every call fails with NOT_SIGNED_IN.
		GameHost.idleFor(20);
		assertEquals("Error (" + OpenFeint.NOT_SIGNED_IN + ") posting score.", ShadowToast.getTextOfLatestToast());
		host.activity.unlockAchievement("1255982");
		GameHost.idleFor(20);
		assertEquals("Error (" + OpenFeint.NOT_SIGNED_IN + ") unlocking achievement.", ShadowToast.getTextOfLatestToast());

		OpenFeint.setSignedIn(true);
		int shown = ShadowToast.shownToastCount();
		host.activity.postScore();
		host.activity.unlockAchievement("1255982");
		GameHost.idleFor(20);
		// Once signed in, neither call adds a toast, so success is silent.
		assertEquals(shown, ShadowToast.shownToastCount());
	}
}
