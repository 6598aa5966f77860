/*
 * Follows the ad banner through three screens. On the title it is hidden; on the menu it shows,
 * and a touch on it is consumed with the cancel sound; in a stage it hides again. Its height is 50
 * density-independent pixels multiplied by the display density and truncated to int.
 */
package jp.co.selnovex.satbox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import jp.co.selnovex.satbox.host.GameHost;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.screen.StageScreen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {

	@Rule
	public final GameHost host = new GameHost();

	@Test
	public void theBannerShowsOnTheMenuHidesInAStageAndATouchPlaysSoundOne() {
		host.launchToTitle();
		View banner = PutidoraActivity.zalterenView;
		assertEquals(View.GONE, banner.getVisibility());
		float density = host.activity.getResources().getDisplayMetrics().density;
		assertEquals((int) (50 * density), banner.getLayoutParams().height);

		// A tap on the title followed by 400 ms of idling brings up the menu, where the banner
		// becomes visible.
		host.tap(400, 240);
		GameHost.idleFor(400);
		assertEquals(View.VISIBLE, banner.getVisibility());

		GameHost.sounds().clearPlayed();
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
		assertTrue(banner.dispatchTouchEvent(down));
		down.recycle();
		assertTrue(GameHost.sounds().wasResourcePlayed(R.raw.se_cancel));

		GameHost.press(host.activity.findViewById(R.id.story));
		assertEquals(View.VISIBLE, banner.getVisibility());
		GameHost.press(host.activity.findViewById(R.id.selectStage1));
		// Waits, bounded by 600, until the stage screen is current, then runs ten frames so the
		// banner's hiding takes effect.
		assertTrue(host.runUntil(() -> GameHost.screen() instanceof StageScreen, 600));
		host.frames(10);
		assertEquals(View.GONE, banner.getVisibility());
	}
}
