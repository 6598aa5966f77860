/*
 * Covers the name dialog behind the ranking banner, using a local score server as the backend.
 * Opening the dialog sets BaseScreen's static inputLocked, and every answer must clear it, whether
 * the name is accepted, rejected as blank or cancelled. An accepted name is saved, posted under a
 * progress dialog and reported by a toast. awaitToast waits for that toast because the post runs
 * in the background. The ranking overlay then reads the entry back from the server.
 */
package jp.co.selnovex.satbox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.lang.reflect.Field;

import jp.co.selnovex.satbox.host.GameHost;
import jp.co.selnovex.satbox.host.LocalScoreServer;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.GameScene;
import jp.co.selnovex.satbox.score.RankingTest;
import jp.co.selnovex.satbox.screen.BaseScreen;
import jp.co.selnovex.satbox.screen.EndlessTest;
import jp.co.selnovex.satbox.screen.StageScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class NameEntryTest {

	@Rule
	public final GameHost host = new GameHost();
	@Rule
	public final LocalScoreServer scores = new LocalScoreServer();

	/** Waits for a task's result: its background work, then the main looper. */
	public static void awaitToast(String text) throws InterruptedException {
		// Polls for up to 15 s of real time, alternating 10 ms of looper time with a 10 ms sleep.
		// On timeout, the failure message carries the last toast seen.
		long end = System.currentTimeMillis() + 15000;
		while (!text.equals(ShadowToast.getTextOfLatestToast())) {
			assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
			GameHost.idleFor(10);
			Thread.sleep(10);
		}
	}

	static Field lock() throws ReflectiveOperationException {
		// The field is static, so callers read and write it with a null target.
		Field f = BaseScreen.class.getDeclaredField("inputLocked");
		f.setAccessible(true);
		return f;
	}

	/** Opens the name dialog as the ranking banner does, which leaves the screen locked. */
	static AlertDialog open(PutidoraActivity activity) throws ReflectiveOperationException {
		// The lock is set first to match the state the banner tap leaves before its dialog
		// appears.
		lock().setBoolean(null, true);
		Dialog dialog = activity.onCreateDialog(0);
		dialog.show();
		return (AlertDialog) dialog;
	}

	static void answer(AlertDialog dialog, String name, int button) {
		// Clearing earlier toasts means a later check cannot match text left over from a previous
		// answer.
		ShadowToast.reset();
		((EditText) dialog.findViewById(R.id.dialog_edittext)).setText(name);
		dialog.getButton(button).performClick();
		// Lets the work posted by the click run on the main looper.
		GameHost.idleFor(20);
	}

	@Test
	public void theRankingBannerTakesTheNamePostsTheScoreThenShowsTheRanking() throws Exception {
		host.launchToMenu();
		GameScene.saveData.putString("Name", "Ryu");
		EndlessTest.endRun(host, EndlessTest.playEndless(host));
		host.frames(150); // the score board rolls, then the banners come
		host.tap(640, 380); // the ranking banner
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The dialog opens prefilled with the saved name.
		assertEquals("Ryu", ((EditText) dialog.findViewById(R.id.dialog_edittext)).getText().toString());

		answer(dialog, "プチドラ", DialogInterface.BUTTON_POSITIVE);
		assertEquals("プチドラ", GameScene.saveData.getString("Name"));
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		// The progress dialog stays up until the post completes, and it must be gone once the
		// completion toast shows.
		awaitToast("Score entry completion.");
		assertFalse(progress.isShowing());

		host.tap(640, 380); // now the ranking overlay, read back from the server
		ListView list = (ListView) host.activity.findViewById(R.id.worldRank);
		assertEquals(View.VISIBLE, list.getVisibility());
		awaitToast("High Score Rankings acquires succesful.");
		// The single row holds the posted name and the score truncated to int.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("プチドラ", RankingTest.cell(list, 0, R.id.name));
		assertEquals(String.valueOf((int) StageScreen.getScore()), RankingTest.cell(list, 0, R.id.score));
		GameHost.press(host.activity.findViewById(R.id.resultReturn));
		assertEquals(View.GONE, list.getVisibility());
		assertFalse(lock().getBoolean(null));
	}

	@Test
	public void blankNamesAndCancelPostNothingAndAFailedPostIsReported() throws Exception {
		PutidoraActivity activity = host.launchToMenu();
		GameScene.saveData.putString("Name", "Ryu");
		// Empty text, ASCII spaces and U+3000 ideographic spaces all count as blank. Each is
		// rejected with a toast before anything is posted.
		for (String blank : new String[] {"", " ", "            ", "\u3000", "\u3000\u3000\u3000\u3000\u3000\u3000"}) {
			answer(open(activity), blank, DialogInterface.BUTTON_POSITIVE);
			assertEquals("Please enter something", ShadowToast.getTextOfLatestToast());
			assertFalse(lock().getBoolean(null));
			assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog); // nothing posted
		}
		// Cancel clears the lock and leaves the saved name unchanged.
		answer(open(activity), "Ken", DialogInterface.BUTTON_NEGATIVE);
		assertFalse(lock().getBoolean(null));
		assertEquals("Ryu", GameScene.saveData.getString("Name"));

		// With the server stopped, the post is still attempted under a progress dialog, then
		// reports failure and dismisses the dialog.
		scores.server.stop();
		answer(open(activity), "Ken", DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		awaitToast("Score entry failure.");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
