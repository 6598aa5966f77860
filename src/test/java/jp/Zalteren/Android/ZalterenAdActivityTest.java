/*
 * Drives the ad activity under Robolectric, passing the ad as an intent extra, either as a string
 * map or as an AdData. A real PNG written to a temp folder supplies the image URL, so the image
 * loader actually runs off the main thread. closeShows pumps both real time and the main looper
 * until the close button appears. The tests cover a loaded ad with its link click and close, a
 * missing ad where the spinner and Cancel stay, and AdData input.
 */
package jp.Zalteren.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.time.Duration;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZalterenAdActivityTest {

	@Rule
	public final TemporaryFolder tmp = new TemporaryFolder();

	/** An ad map whose image is a small PNG written to a temp file. */
	private HashMap<String, String> adMap() throws Exception {
		File png = tmp.newFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// A 40 by 20 ARGB bitmap encoded as PNG gives the decoder a small, valid image to
			// load.
			Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		HashMap<String, String> map = new HashMap<>();
		// A file URI, so the load reads from disk rather than the network.
		map.put("imageUrl", png.toURI().toString());
		map.put("linkUrl", "http://ad.example/");
		return map;
	}

	private static ZalterenAdActivity start(Serializable ad) {
		// This is the extra the activity reads its ad from. Any Serializable fits, which lets a
		// test send a value that is not an ad.
		return start(new Intent().putExtra("jp.Zalteren.Android.ZalterenAd", ad));
	}

	private static ZalterenAdActivity start(Intent intent) {
		return Robolectric.buildActivity(ZalterenAdActivity.class, intent).setup().get();
	}

	/** Lets the loader's thread and the main looper run until the close button shows, or 2 s pass. */
	private static boolean closeShows(ZalterenAdActivity a) throws InterruptedException {
		// Each round sleeps so the loader thread can progress, then idles the looper so the work
		// it posted to the main thread runs.
		for (int i = 0; i < 200 && a.closeButton.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		return a.closeButton.getVisibility() == View.VISIBLE;
	}

	private static Button cancel(ZalterenAdActivity a) {
		// Cancel is found as the first Button among the ad view's siblings, because the activity
		// exposes no field for it.
		ViewGroup layout = (ViewGroup) a.adView.getParent();
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof Button) {
				return (Button) layout.getChildAt(i);
			}
		}
		throw new AssertionError("no Cancel button");
	}

	@Test
	public void anAdLoadsToTheCloseButtonWhichEndsIt() throws Exception {
		ZalterenAdActivity a = start(adMap());
		assertTrue(a.ad.shown);
		assertTrue(closeShows(a));
		assertNotNull(a.adView.image);
		assertEquals(View.INVISIBLE, a.progressBar.getVisibility());
		assertEquals(View.INVISIBLE, cancel(a).getVisibility());
		Rect bounds = a.adView.getImageBounds();
		RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) a.closeButton.getLayoutParams();
		// The close button is placed by its margins at the top-left corner of the drawn image's
		// bounds.
		assertEquals(bounds.left, at.leftMargin);
		assertEquals(bounds.top, at.topMargin);

		a.adView.performClick();
		Intent link = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://ad.example/", link.getDataString());

		a.closeButton.performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void withNoAdItStaysLoadingAndCancelEndsIt() throws Exception {
		// Not an intent with no extras at all: onCreate throws on its null getExtras().
		ZalterenAdActivity a = start(new Intent().putExtra("other", 1));
		assertNull(a.ad);
		// Here closeShows can only return false after its full wait, so this assertion costs the
		// whole timeout.
		assertFalse(closeShows(a));
		assertNull(a.adView.image);
		assertEquals(View.VISIBLE, a.progressBar.getVisibility());
		assertEquals("Cancel", cancel(a).getText().toString());
		assertEquals(View.VISIBLE, cancel(a).getVisibility());

		cancel(a).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void anAdGivenAsAdDataLoadsLikeOneGivenAsAMap() throws Exception {
		AdData given = new AdData(adMap());
		ZalterenAdActivity a = start(given);
		assertEquals(given.imageUrl, a.ad.imageUrl);
		assertTrue(a.ad.shown);
		assertTrue(closeShows(a));
		assertEquals(View.INVISIBLE, a.progressBar.getVisibility());
		// A String extra is neither a map nor an AdData, and ad stays null.
		assertNull(start("not an ad").ad);
	}
}
