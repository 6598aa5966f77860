/*
 * Covers the game activity before and after its surface: the loading screen cycles the logo on the
 * looper alone, a given surface loads the textures and opens the title, a tap opens the menu and
 * the site button starts a view intent.
 */
package jp.co.selnovex.satbox.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.selnovex.satbox.activity.PutidoraActivity;
import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.host.GameHost;
import jp.co.selnovex.satbox.putidora.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingTitleTest {

	@Rule
	public final GameHost host = new GameHost();

	private static int backgroundOf(View view) {
		// The resource id Robolectric records for the drawable the background was created from.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void loadingCyclesTheLogoThenLoadsEveryAssetAndShowsTheTitle() {
		// No surface is given yet, so the loading screen stays up.
		PutidoraActivity activity = host.start(new Intent());
		View logo = activity.findViewById(R.id.putidora);
		assertTrue(GameHost.screen() instanceof LoadingScreen);
		List<Integer> shown = new ArrayList<>();
		// Twenty samples 50 ms of looper time apart; only changes are kept, so the first five
		// entries show the four logo images and the wrap back to the first.
		for (int i = 0; i < 20; i++) {
			int background = backgroundOf(logo);
			if (shown.isEmpty() || shown.get(shown.size() - 1) != background) {
				shown.add(background);
			}
			GameHost.idleFor(50);
		}
		assertEquals(Arrays.asList(R.drawable.bg_init_1, R.drawable.bg_init_2, R.drawable.bg_init_3,
				R.drawable.bg_init_4, R.drawable.bg_init_1), shown.subList(0, 5));

		host.giveSurface();
		// Once the surface exists the assets load and the title follows within 1000 frames.
		assertTrue(host.runUntil(() -> GameHost.screen() instanceof TitleScreen, 1000));
		host.frames(15);
		for (int id : new int[] { R.drawable.num, R.drawable.btn_pause_on, R.drawable.stand, R.drawable.golem,
				R.drawable.ground_cave_6, R.drawable.text_push_start }) {
			// Each sampled image, one of each kind, must have a nonzero texture id after the load.
			assertNotEquals(0, TextureCache.getTexture(id));
		}
		assertEquals(View.GONE, logo.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.pushStart).getVisibility());
		assertNotNull(activity.findViewById(R.id.pushStart).getAnimation());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.satbox).getVisibility());
	}

	@Test
	public void aTapOnTheTitleOpensTheMenuWithTheDecideSound() {
		PutidoraActivity activity = host.launchToTitle();
		host.tap(400, 240);
		// tap runs no looper work, so 20 ms of idle lets the menu's view changes run.
		GameHost.idleFor(20);

		assertTrue(GameHost.screen() instanceof MenuScreen);
		assertEquals(View.GONE, activity.findViewById(R.id.pushStart).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.story).getVisibility());
		// ShadowSoundPool records every resource played through the pool.
		assertTrue(GameHost.sounds().wasResourcePlayed(R.raw.se_decide));
	}

	@Test
	public void theSiteButtonOpensTheDeveloperSite() {
		PutidoraActivity activity = host.launchToTitle();
		activity.findViewById(R.id.satbox).performClick();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://www.studio.example/games"), intent.getData());
	}
}
