/*
 * Opens the menu through the launcher in each test and presses its buttons, checking the screen
 * that opens, which views show, the saved sound settings, the music player, the started intents
 * and finishing. The last test drives the options menu through a RoboMenu rather than touch.
 */
package jp.co.selnovex.satbox.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.selnovex.satbox.activity.PutidoraActivity;
import jp.co.selnovex.satbox.host.GameHost;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.GameScene;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Rule
	public final GameHost host = new GameHost();

	/**
	 * Looks up in the activity the host launched, so it works only after a launch.
	 */
	private View view(int id) {
		return host.activity.findViewById(id);
	}

	@Test
	public void theMenuOpensItsScreensAndTheStatus() {
		host.launchToMenu();
		assertTrue(GameHost.screen() instanceof MenuScreen);
		// zalterenView is a static view of PutidoraActivity and shows with the menu.
		assertEquals(View.VISIBLE, PutidoraActivity.zalterenView.getVisibility());

		// The status panel takes the story button's place, and return swaps them back.
		GameHost.press(view(R.id.status));
		assertEquals(View.GONE, view(R.id.story).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.playTime).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.gamesPlayed).getVisibility());
		GameHost.press(view(R.id.btnStatusReturn));
		assertEquals(View.GONE, view(R.id.playTime).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.story).getVisibility());

		GameHost.press(view(R.id.story));
		assertTrue(GameHost.screen() instanceof StageSelectScreen);
		assertEquals(View.GONE, view(R.id.story).getVisibility());
	}

	@Test
	public void endlessOpensTheEndlessScreen() {
		host.launchToMenu();
		GameHost.press(view(R.id.endless));
		assertTrue(GameHost.screen() instanceof EndlessScreen);
	}

	@Test
	public void soundTogglesTheSettingTheImageAndTheMusic() {
		host.launchToMenu();
		// Thirty frames give the menu music time to start before it is checked.
		host.frames(30);
		assertTrue(GameHost.musicPlaying());

		// One button flips the saved SE setting, swaps its image and also stops or restarts the
		// music.
		GameHost.press(view(R.id.sound));
		assertFalse(GameScene.saveData.isSeOn());
		assertEquals(R.drawable.btn_sound_off, shadowOf(view(R.id.sound).getBackground()).getCreatedFromResId());
		assertFalse(GameHost.musicPlaying());

		GameHost.press(view(R.id.sound));
		assertTrue(GameScene.saveData.isSeOn());
		assertEquals(R.drawable.btn_sound, shadowOf(view(R.id.sound).getBackground()).getCreatedFromResId());
		assertTrue(GameHost.musicPlaying());
	}

	@Test
	public void helpOpensTheDialogAndItsOkUnlocksTheMenu() {
		host.launchToMenu();
		GameHost.press(view(R.id.help));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The dialog locks the screens' input while it shows; OK unlocks it once 20 ms of looper
		// work has run.
		assertTrue(BaseScreen.inputLocked);

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameHost.idleFor(20);
		assertFalse(BaseScreen.inputLocked);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void endAsksYesOrNo() {
		PutidoraActivity activity = host.launchToMenu();
		GameHost.press(view(R.id.end));
		assertEquals(View.VISIBLE, view(R.id.textYes).getVisibility());
		assertEquals(View.GONE, view(R.id.story).getVisibility());

		// No hides the prompt and restores the menu without finishing; only Yes finishes the
		// activity.
		GameHost.press(view(R.id.textNo));
		assertEquals(View.GONE, view(R.id.textYes).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.story).getVisibility());
		assertFalse(activity.isFinishing());

		GameHost.press(view(R.id.end));
		GameHost.press(view(R.id.textYes));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void optionsItemsShowTheActionTheyWillTakeAndDoIt() {
		PutidoraActivity activity = host.launchToMenu();
		host.frames(30);
		RoboMenu menu = new RoboMenu(activity);
		// Both calls take the options panel feature, the path Android uses to build and prepare
		// the options menu.
		assertTrue(activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
		assertTrue(activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu));
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < menu.size(); i++) {
			ids.add(menu.getItem(i).getItemId());
		}
		assertEquals(Arrays.asList(R.id.finish, R.id.satbox, R.id.se_setting, R.id.bgm_setting, R.id.applink), ids);
		MenuItem se = menu.findItem(R.id.se_setting);
		MenuItem bgm = menu.findItem(R.id.bgm_setting);
		// Each title names the action the item will take, so with both settings on they read as
		// the off strings.
		assertEquals(activity.getString(R.string.se_setting_off), se.getTitle());
		assertEquals(activity.getString(R.string.bgm_setting_off), bgm.getTitle());

		// 0 is Window.FEATURE_OPTIONS_PANEL, the same feature the menu was built for.
		activity.onMenuItemSelected(0, se);
		assertFalse(GameScene.saveData.isSeOn());
		assertEquals(activity.getString(R.string.se_setting_on), se.getTitle());

		// The BGM item acts apart from the SE setting: turning it off stops the music and turning
		// it on again restarts it.
		activity.onMenuItemSelected(0, bgm);
		assertFalse(GameScene.saveData.isBgmOn());
		assertEquals(activity.getString(R.string.bgm_setting_on), bgm.getTitle());
		assertFalse(GameHost.musicPlaying());
		activity.onMenuItemSelected(0, bgm);
		assertTrue(GameScene.saveData.isBgmOn());
		assertTrue(GameHost.musicPlaying());

		// getNextStartedActivity removes the intent it returns, so each check sees the intent the
		// last item started.
		activity.onMenuItemSelected(0, menu.findItem(R.id.applink));
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		activity.onMenuItemSelected(0, menu.findItem(R.id.satbox));
		assertEquals("http://www.developer.example/games",
				shadowOf(activity).getNextStartedActivity().getDataString());
		activity.onMenuItemSelected(0, menu.findItem(R.id.finish));
		assertTrue(activity.isFinishing());
	}
}
