/*
 * Posts scores over HTTP to the server that LocalScoreServer starts, opens the ranking from the
 * endless screen and reads the rendered list back through its adapter.
 */
package jp.co.selnovex.satbox.score;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import jp.co.selnovex.satbox.activity.NameEntryTest;
import jp.co.selnovex.satbox.host.GameHost;
import jp.co.selnovex.satbox.host.LocalScoreServer;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.screen.EndlessScreen;
import jp.co.selnovex.satbox.screen.ScoreScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class RankingTest {

	@Rule
	public final GameHost host = new GameHost();
	@Rule
	public final LocalScoreServer scores = new LocalScoreServer();

	/** Posts a score straight to the server, as the game's post task would. */
	private void post(long score, String name) throws Exception {
		// setDoOutput plus writing a body makes the connection send a POST of form fields; any
		// response other than 200 fails the test here.
		HttpURLConnection c = (HttpURLConnection) new URL(scores.server.baseUrl()).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			// The name is URL-encoded as UTF-8, so non-ASCII names survive the form body.
			out.write(("kindGames=114&score=" + score + "&name=" + URLEncoder.encode(name, UTF_8)).getBytes(UTF_8));
		}
		assertEquals(200, c.getResponseCode());
		c.disconnect();
	}

	/** Presses the endless screen's Score button and waits for the ranking. */
	private ListView openRanking(String toast) throws InterruptedException {
		// Presumes the endless screen is active, since the Score button belongs to it.
		GameHost.press(host.activity.findViewById(R.id.score));
		assertTrue(GameHost.screen() instanceof ScoreScreen);
		NameEntryTest.awaitToast(toast);
		return (ListView) host.activity.findViewById(R.id.worldRank);
	}

	/** The text of a cell of the ranking list, through its adapter and row layout. */
	public static String cell(ListView list, int row, int id) {
		// Passing no view to reuse asks the adapter for a new row on each call.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void theScoreScreenListsTheServersRankingAndReturnsToTheEndlessScreen() throws Exception {
		// Posted out of order; the expected rows below are sorted highest first, ranks 1 to 3.
		post(300, "Ken");
		post(1200, "プチドラ");
		post(800, "Ryu");
		GameHost.press(host.launchToMenu().findViewById(R.id.endless));
		ListView list = openRanking("High Score Rankings acquires succesful.");
		for (int id : new int[] {R.id.scoreReturn, R.id.rankingTitle, R.id.rankingRank,
				R.id.rankingName, R.id.rankingScore, R.id.worldRank}) {
			assertEquals(View.VISIBLE, host.activity.findViewById(id).getVisibility());
		}
		assertEquals(3, list.getAdapter().getCount());
		String[][] rows = {{"1", "プチドラ", "1200"}, {"2", "Ryu", "800"}, {"3", "Ken", "300"}};
		for (int i = 0; i < 3; i++) {
			assertEquals(rows[i][0], cell(list, i, R.id.ranking));
			assertEquals(rows[i][1], cell(list, i, R.id.name));
			assertEquals(rows[i][2], cell(list, i, R.id.score));
		}

		GameHost.press(host.activity.findViewById(R.id.scoreReturn));
		assertTrue(GameHost.screen() instanceof EndlessScreen);
		// Returning hides the list and brings the endless screen's Play button back.
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, host.activity.findViewById(R.id.play).getVisibility());
	}

	@Test
	public void anEmptyRankingFailsAndAFullOneShowsTheTop100HighestFirst() throws Exception {
		GameHost.press(host.launchToMenu().findViewById(R.id.endless));
		// With nothing posted the fetch fails and the list never gets an adapter.
		assertNull(openRanking("High Score Rankings acquires failure.").getAdapter());
		GameHost.press(host.activity.findViewById(R.id.scoreReturn));

		for (int i = 0; i < 105; i++) {
			// 37 shares no factor with 105, so i * 37 % 105 takes every value 0 to 104 once: i = 1
			// gives 370, and i = 3 gives 111 % 105 = 6, so 60.
			post(i * 37 % 105 * 10, "P" + i); // 0 to 1040, shuffled
		}
		ListView list = openRanking("High Score Rankings acquires succesful.");
		// 105 scores but 100 rows: the five lowest, 0 to 40, are cut, and row i shows (104 - i) *
		// 10, from 1040 at row 0 to 50 at row 99.
		assertEquals(100, list.getAdapter().getCount());
		for (int i = 0; i < 100; i++) {
			assertEquals(String.valueOf(i + 1), cell(list, i, R.id.ranking));
			assertEquals(String.valueOf((104 - i) * 10), cell(list, i, R.id.score));
		}
	}
}
