/*
 * Opens stage select from the menu, sometimes after raising a world's saved clear count, and
 * checks which stages the rocks lock, the gallery's end arrows and the world and stage a pressed
 * stage starts; the last test checks star ranks directly.
 */
package jp.co.selnovex.satbox.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;

import jp.co.selnovex.satbox.host.GameHost;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.GameScene;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StageSelectTest {

	@Rule
	public final GameHost host = new GameHost();

	private View view(int id) {
		return host.activity.findViewById(id);
	}

	private int background(int id) {
		return shadowOf(view(id).getBackground()).getCreatedFromResId();
	}

	/** Selects a world in the gallery, as a fling to it would. */
	private void selectWorld(int position) {
		AdapterView<?> gallery = (AdapterView<?>) view(R.id.gallery);
		gallery.setSelection(position);
		// The listener is called by hand with the position as both position and id and no view;
		// three frames then let the screen apply the change.
		gallery.getOnItemSelectedListener().onItemSelected(gallery, null, position, position);
		host.frames(3);
	}

	private StageSelectScreen openStageSelect() {
		host.launchToMenu();
		GameHost.press(view(R.id.story));
		host.frames(3);
		return (StageSelectScreen) GameHost.screen();
	}

	@Test
	public void theForestsFirstStageIsOpenAndStartsTheStory() {
		StageSelectScreen select = openStageSelect();
		// The gallery holds three worlds, and a fresh save already counts one forest clear, which
		// opens stage 1 only.
		assertEquals(3, ((AdapterView<?>) view(R.id.gallery)).getCount());
		assertEquals(1, GameScene.saveData.getInt("ForestClearCnt"));
		// A shown rock marks a locked stage; at the first world only the right arrow shows.
		assertEquals(View.INVISIBLE, view(R.id.selectRock1).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.selectRock2).getVisibility());
		assertEquals(View.GONE, view(R.id.arrowLeft).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.arrowRight).getVisibility());

		GameHost.press(view(R.id.selectStage2));
		// Pressing the locked stage 2 leaves the same select screen in place.
		assertTrue(GameHost.screen() == select);

		GameHost.press(view(R.id.selectStage1));
		assertTrue(GameHost.screen() instanceof StageScreen);
		// The forest is world 4; starting a stage hides the gallery and shows Get Ready.
		assertEquals(4, StageScreen.getWorld());
		assertEquals(1, StageScreen.getStage());
		assertEquals(View.GONE, view(R.id.gallery).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.getReady).getVisibility());
	}

	@Test
	public void returnGoesBackToTheMenu() {
		openStageSelect();
		GameHost.press(view(R.id.btn_select_return));
		assertTrue(GameHost.screen() instanceof MenuScreen);
		assertEquals(View.GONE, view(R.id.selectStage1).getVisibility());
	}

	@Test
	public void aWorldsClearCountOpensItsStagesAndShowsTheirStars() {
		host.launchToMenu();
		// Saved before story opens, so the select screen reads them; 80000 ms is below stage 1's
		// 90000 gold bound, hence the gold star.
		GameScene.saveData.putInt("SnowClearCnt", 2);
		GameScene.saveData.setValue("Snow1Time", 80000L);
		GameHost.press(view(R.id.story));
		host.frames(3);

		selectWorld(1);
		assertEquals(R.drawable.select_snow_stg2, background(R.id.selectStage2));
		assertEquals(View.INVISIBLE, view(R.id.selectRock2).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.selectRock3).getVisibility());
		assertEquals(R.drawable.obj_gold_star, background(R.id.rankStarStg1));
		assertEquals(View.VISIBLE, view(R.id.arrowLeft).getVisibility());

		// A clear count of 2 opens stages 1 and 2, so stage 3 stays locked and does not start.
		GameHost.press(view(R.id.selectStage3));
		assertTrue(GameHost.screen() instanceof StageSelectScreen);
		GameHost.press(view(R.id.selectStage2));
		assertTrue(GameHost.screen() instanceof StageScreen);
		assertEquals(5, StageScreen.getWorld());
		assertEquals(2, StageScreen.getStage());
	}

	@Test
	public void theCaveNeedsThreeClearsForItsThirdStage() {
		host.launchToMenu();
		GameScene.saveData.putInt("CaveClearCnt", 3);
		GameHost.press(view(R.id.story));
		host.frames(3);
		// The cave at position 2 is the last world, so the right arrow is gone; its clear count of
		// 3 opens stage 3.
		selectWorld(2);
		assertEquals(View.GONE, view(R.id.arrowRight).getVisibility());
		GameHost.press(view(R.id.selectStage3));
		assertEquals(6, StageScreen.getWorld());
		assertEquals(3, StageScreen.getStage());
	}

	@Test
	public void starRanksFollowEachStagesStandardTime() {
		// Each bound is the first time that drops a rank: 90000 ms ends gold on stage 1 and 120000
		// ms ends silver on stage 2, while 359999999 ms gets 0, no star.
		assertEquals(R.drawable.obj_gold_star, StageSelectScreen.getStarRank(1, 89999));
		assertEquals(R.drawable.obj_silver_star, StageSelectScreen.getStarRank(1, 90000));
		assertEquals(R.drawable.obj_silver_star, StageSelectScreen.getStarRank(2, 119999));
		assertEquals(R.drawable.obj_bronze_star, StageSelectScreen.getStarRank(2, 120000));
		assertEquals(R.drawable.obj_bronze_star, StageSelectScreen.getStarRank(3, 155000));
		assertEquals(0, StageSelectScreen.getStarRank(3, 359999999L));
	}
}
