/*
 * Refreshes the stage-select screen when a world is picked, reading each world's cleared-stage
 * count and best times from the preferences. Positions 0, 1 and 2 map to forest, snow and cave.
 * For each, it sets the star rank images, covers uncleared stages with rocks, shows the stage
 * buttons and swaps in that world's button art. Any other position hides everything.
 */
package jp.co.selnovex.satbox.screen;

import android.view.View;
import android.widget.AdapterView;

import jp.co.selnovex.satbox.util.GamePreferences;
import jp.co.selnovex.satbox.putidora.R;

final class StageSelectListener implements AdapterView.OnItemSelectedListener {
	private final GamePreferences saveData;
	private StageSelectScreen owner;

	StageSelectListener(
			StageSelectScreen screen,
			GamePreferences pref){
		owner = screen;
		saveData = pref;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view,
			int position, long id) {
		// セーブデータの取り出し
		int clearedForest = saveData.getInt("ForestClearCnt");
		int clearedSnow = saveData.getInt("SnowClearCnt");
		int clearedCave = saveData.getInt("CaveClearCnt");

		// A zero forest count is raised to 1, so forest stage 1 shows as open on a fresh save;
		// snow and cave get no such floor.
		if( 0 == clearedForest ){
			clearedForest = 1;
		}

		// While locked, nothing changes, not even selectedWorld.
		if( StageSelectScreen.inputLocked == false ){
			owner.selectedWorld = position;

			if( position == 0 ){
				long bestTime[] = {
						saveData.getBestTime("Forest1Time"),
						saveData.getBestTime("Forest2Time"),
						saveData.getBestTime("Forest3Time")
				};

				for(int i=0;i<bestTime.length;++i){
					// getStarRank gets the 1-based stage number and its best time; ranks are set
					// even for stages that stay hidden.
					owner.rankStarImages[i].setBackgroundResource(StageSelectScreen.getStarRank( i+1, bestTime[i] ));
				}

				// The loop runs over rockImages, yet it indexes rankStarImages and stageButtons
				// with the same i, so those arrays must be at least as long.
				for( int i=0;i < owner.rockImages.length;++i ){
					// For example, clearedForest 2 shows stars on stages 1 and 2 and a rock on
					// stage 3.
					if( i < clearedForest ){
						owner.rockImages[i].setVisibility(View.INVISIBLE);
						owner.rankStarImages[i].setVisibility(View.VISIBLE);
					}else{
						owner.rockImages[i].setVisibility(View.VISIBLE);
						owner.rankStarImages[i].setVisibility(View.INVISIBLE);
					}
					owner.stageButtons[i].setVisibility(View.VISIBLE);
				}

				owner.stageButtons[0].setBackgroundResource(R.drawable.select_forest_stg1);
				owner.stageButtons[1].setBackgroundResource(R.drawable.select_forest_stg2);
				owner.stageButtons[2].setBackgroundResource(R.drawable.select_forest_stg3);
			}else if(1 == position){
				long bestTime[] = {
						saveData.getBestTime("Snow1Time"),
						saveData.getBestTime("Snow2Time"),
						saveData.getBestTime("Snow3Time")
				};

				for(int i=0;i<bestTime.length;++i){
					owner.rankStarImages[i].setBackgroundResource(StageSelectScreen.getStarRank( i+1, bestTime[i] ));
				}

				for( int i=0;i < owner.rockImages.length;++i ){
					// With clearedSnow 0, all three stages show rocks and no stars.
					if( i < clearedSnow ){
						owner.rockImages[i].setVisibility(View.INVISIBLE);
						owner.rankStarImages[i].setVisibility(View.VISIBLE);
					}else{
						owner.rockImages[i].setVisibility(View.VISIBLE);
						owner.rankStarImages[i].setVisibility(View.INVISIBLE);
					}
					owner.stageButtons[i].setVisibility(View.VISIBLE);
				}

				owner.stageButtons[0].setBackgroundResource(R.drawable.select_snow_stg1);
				owner.stageButtons[1].setBackgroundResource(R.drawable.select_snow_stg2);
				owner.stageButtons[2].setBackgroundResource(R.drawable.select_snow_stg3);
			}else if(2 == position){
				long bestTime[] = {
						saveData.getBestTime("Cave1Time"),
						saveData.getBestTime("Cave2Time"),
						saveData.getBestTime("Cave3Time")
				};

				for(int i=0;i<bestTime.length;++i){
					owner.rankStarImages[i].setBackgroundResource(StageSelectScreen.getStarRank( i+1, bestTime[i] ));
				}

				for( int i=0;i < owner.rockImages.length;++i ){
					if( i < clearedCave ){
						owner.rockImages[i].setVisibility(View.INVISIBLE);
						owner.rankStarImages[i].setVisibility(View.VISIBLE);
					}else{
						owner.rockImages[i].setVisibility(View.VISIBLE);
						owner.rankStarImages[i].setVisibility(View.INVISIBLE);
					}
					owner.stageButtons[i].setVisibility(View.VISIBLE);
				}

				owner.stageButtons[0].setBackgroundResource(R.drawable.select_cave_stg1);
				owner.stageButtons[1].setBackgroundResource(R.drawable.select_cave_stg2);
				owner.stageButtons[2].setBackgroundResource(R.drawable.select_cave_stg3);
			}else{
				// Unknown positions hide the rocks, buttons and stars, but leave their backgrounds
				// as they were.
				for( int i=0;i < owner.rockImages.length;++i ){
					owner.rockImages[i].setVisibility(View.INVISIBLE);
					owner.stageButtons[i].setVisibility(View.INVISIBLE);
					owner.rankStarImages[i].setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Empty, so the last world's display stays up when the selection clears.
	 */
	@Override
	public final void onNothingSelected(AdapterView parent) {
	}
}
