/*
 * One test that launches to the title screen, runs ten more frames and draws the decor view into
 * an ARGB bitmap; the NATIVE graphics mode makes that drawing produce real pixels.
 */
package jp.co.selnovex.satbox.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import jp.co.selnovex.satbox.activity.PutidoraActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): runs the game from its launcher to the title screen, then saves a picture
 * of the activity's window under target/ and prints the active screen and the picture's path.
 * Run with: mvn -q test -Dtest=GameStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart {

	@Rule
	public final GameHost host = new GameHost();

	@Test
	public void start() throws Exception {
		PutidoraActivity activity = host.launchToTitle();
		// Ten more frames give the title screen time to settle before the window is drawn.
		host.frames(10);

		View window = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// The path is resolved against the working directory and made absolute so the printed path
		// names the file; PNG ignores the quality of 100.
		File file = new File("target/start.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Active screen: " + GameHost.screen().getClass().getName());
		System.out.println("Picture: " + file);
	}
}
