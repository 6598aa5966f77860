/*
 * Checks that the logo activity starts nothing right after setup. After three seconds of
 * main-looper time it launches PutidoraActivity and finishes itself.
 */
package jp.co.selnovex.satbox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoTest {

	@Test
	public void logoFadesInAndOutThenOpensTheGame() {
		SATBOXActivity logo = Robolectric.buildActivity(SATBOXActivity.class).setup().get();
		assertEquals(null, shadowOf(logo).getNextStartedActivity());

		// Advances the looper by 3 s of virtual time, enough for the fade in and out, with no real
		// waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		Intent next = shadowOf(logo).getNextStartedActivity();
		assertEquals(PutidoraActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(logo.isFinishing());
	}
}
