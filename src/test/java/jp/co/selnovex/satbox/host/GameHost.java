/*
 * A test builds one GameHost as a rule, reaches the game activity through launch, start or the
 * launchTo methods, then drives it with frames, play or runUntil and pokes its views with press,
 * tap and touch. Time moves on two clocks: play sleeps in real time for the game's loop thread and
 * moves Robolectric's main looper by the same span, drawing frames on the test thread as it goes.
 * The sound and music helpers read private fields by reflection and turn a missing field into an
 * AssertionError.
 */
package jp.co.selnovex.satbox.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import host.NullGL10;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import jp.co.selnovex.satbox.activity.GameActivityBase;
import jp.co.selnovex.satbox.activity.PutidoraActivity;
import jp.co.selnovex.satbox.activity.SATBOXActivity;
import jp.co.selnovex.satbox.render.SceneRenderer;
import jp.co.selnovex.satbox.screen.BaseScreen;
import jp.co.selnovex.satbox.screen.TitleScreen;
import jp.co.selnovex.satbox.sound.BgmPlayer;
import jp.co.selnovex.satbox.sound.SoundManager;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

/**
 * Plays Android's part for the game under Robolectric: starts the activities as Android does,
 * gives the GL view its 800x480 surface with a GL10 that draws nothing, and draws frames while
 * the game's own loop thread runs. As a test rule, it pauses the game after each test, which
 * stops that test's loop thread from updating the next test's game.
 */
public final class GameHost extends ExternalResource {

	public static final int WIDTH = 800;
	public static final int HEIGHT = 480;

	public final NullGL10 gl = new NullGL10();
	public final SceneRenderer renderer = new SceneRenderer();
	/**
	 * Both stay null until start runs; after takes a null controller to mean the test never
	 * started the game.
	 */
	public ActivityController<PutidoraActivity> controller;
	public PutidoraActivity activity;

	/**
	 * The provider is static in ShadowMediaPlayer, so each host sets it again; every source
	 * reports a 600000 ms duration and no preparation delay.
	 */
	public GameHost() {
		// MediaPlayer.create needs media info for each data source under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(600000, 0));
	}

	@Override
	protected void after() {
		if (controller != null && !activity.isDestroyed()) {
			controller.pause();
		}
	}

	/** Starts the launcher and follows the intent it starts to the game activity. */
	public PutidoraActivity launch() {
		// setup runs the launcher through create, start and resume; 3000 ms of looper time then
		// lets its posted work fall due before the intent it started is read.
		SATBOXActivity logo = Robolectric.buildActivity(SATBOXActivity.class).setup().get();
		idleFor(3000);
		start(shadowOf(logo).getNextStartedActivity());
		giveSurface();
		return activity;
	}

	/** Starts the game activity with the given intent, before its view has a surface. */
	public PutidoraActivity start(Intent intent) {
		controller = Robolectric.buildActivity(PutidoraActivity.class, intent).setup();
		activity = controller.get();
		return activity;
	}

	/** Gives the GL view its surface as Android would, which makes the game load its assets. */
	public void giveSurface() {
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, WIDTH, HEIGHT);
		SurfaceHolder holder = GameActivityBase.glView.getHolder();
		GameActivityBase.glView.surfaceChanged(holder, 0, WIDTH, HEIGHT);
	}

	/** Starts the game from its launcher and runs it until the menu shows. */
	public PutidoraActivity launchToMenu() {
		launchToTitle();
		// (400, 240) is the middle of the 800x480 surface; tap runs no looper work, so the 400 ms
		// idle afterwards does.
		tap(400, 240);
		idleFor(400);
		return activity;
	}

	/** Starts the game from its launcher and runs it until the title screen shows. */
	public PutidoraActivity launchToTitle() {
		launch();
		// 1000 frames of at least 17 ms each bound the wait to 17 s or more of real time.
		if (!runUntil(() -> screen() instanceof TitleScreen, 1000)) {
			throw new AssertionError("the title screen never showed: " + screen());
		}
		return activity;
	}

	/** The game's active screen. */
	public static BaseScreen screen() {
		return PutidoraActivity.game == null ? null : PutidoraActivity.game.getActiveStage();
	}

	/** Runs frames of about 17 ms until the condition holds; false if it never does in time. */
	public boolean runUntil(BooleanSupplier condition, int maxFrames) {
		// The condition is tested before each frame and once after the last, so one that already
		// holds returns true with no frame run, and a maxFrames of 0 tests it once.
		for (int i = 0; i < maxFrames; i++) {
			if (condition.getAsBoolean()) {
				return true;
			}
			frame();
		}
		return condition.getAsBoolean();
	}

	/** Runs the given number of frames. */
	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			frame();
		}
	}

	/** Runs the game for the given real time, the main looper's clock keeping pace with it. */
	public void play(long millis) {
		// Each pass sleeps, moves the looper by the real time that passed and draws one frame; as
		// sleeps last at least 10 ms, play(17) usually takes two passes, about 20 ms and two drawn
		// frames.
		long last = System.currentTimeMillis();
		long end = last + millis;
		while (last < end) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// The flag is kept, so later sleeps throw at once and the loop spins until the
				// wall clock passes end.
				Thread.currentThread().interrupt();
			}
			long now = System.currentTimeMillis();
			idleFor(now - last);
			last = now;
			renderer.onDrawFrame(gl);
		}
	}

	/** One frame of about 17 ms. */
	public void frame() {
		play(17);
	}

	/** Moves the main looper's clock on, running what falls due. */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The game's sound pool, as Robolectric records it. */
	public static ShadowSoundPool sounds() {
		try {
			Field pool = SoundManager.class.getDeclaredField("soundPool");
			pool.setAccessible(true);
			return shadowOf((SoundPool) pool.get(null));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Whether the screens' music player is playing. */
	public static boolean musicPlaying() {
		try {
			Field manager = BaseScreen.class.getDeclaredField("bgmPlayer");
			manager.setAccessible(true);
			MediaPlayer media = player((BgmPlayer) manager.get(null));
			return media != null && media.isPlaying();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The media player that a music player holds now. */
	public static MediaPlayer player(BgmPlayer music) throws ReflectiveOperationException {
		Field player = BgmPlayer.class.getDeclaredField("player");
		player.setAccessible(true);
		return (MediaPlayer) player.get(music);
	}

	/** Presses and releases a view with a finger, as its touch listener sees it. */
	public static void press(View view) {
		// Both events sit at (1, 1) with time 0 and go through dispatchTouchEvent, so a touch
		// listener sees them, unlike tap, which calls the GL view's onTouchEvent directly.
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
		MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0);
		view.dispatchTouchEvent(down);
		view.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
		// The 20 ms idle runs what the listener posted to the main looper.
		idleFor(20);
	}

	/** Touches the GL view at the given pixel, down then up. */
	public void tap(float x, float y) {
		// Nothing here idles the looper or runs a frame; callers follow with idleFor or frames to
		// see the effect.
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Sends one touch event to the GL view. */
	public void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		GameActivityBase.glView.onTouchEvent(event);
		event.recycle();
	}
}
