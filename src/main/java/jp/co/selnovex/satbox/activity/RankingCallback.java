/*
 * Turns the outcome of a ranking load into on-screen feedback. On success it numbers each record
 * the loader holds, appends a row for each to the activity's shared item list, and binds a new
 * adapter over that list to the world-rank view. Either way it shows a long toast.
 */
package jp.co.selnovex.satbox.activity;

import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.ranking.RankingAdapter;
import jp.co.selnovex.satbox.ranking.RankingRow;
import jp.co.selnovex.satbox.score.ScoreCallback;
import jp.co.selnovex.satbox.score.ScoreRankLoader;
import jp.co.selnovex.satbox.score.ScoreRecord;

final class RankingCallback implements ScoreCallback {
	
	/** ゲームアクティビティ. */
	private GameActivityBase base;
	
	/** ローダー. */
	private final ScoreRankLoader rankingSource;
	
	/**
	 * コンストラクタ.
	 * 
	 * @param base ゲームアクティビティ
	 * @param source ローダー
	 * */
	RankingCallback(GameActivityBase base, ScoreRankLoader source) {
		this.base = base;
		rankingSource = source;
	}
	
	/**
	 * スコア結果コールバック.
	 * 
	 * @param result リザルトコード
	 */
	@Override
	public final void onResult(boolean result) {
		Toast toast;
		if (result == true) {
			// 読込み完了のトースト
			toast = Toast.makeText(base.appContext, "High Score Rankings acquires succesful.", Toast.LENGTH_LONG);
			
			// ランキングリストを取得
			List<ScoreRecord> list = rankingSource.getRecords();
			// A successful result with a null list still shows the success toast but leaves the
			// list view untouched.
			if (list != null) {
				// ランキングをリストに設定
				int rank = 1;
				// Nothing here clears base.items, so earlier entries stay ahead of the new rows.
				// Ranks start at 1 in list order; three records become ranks 1, 2 and 3.
				for (ScoreRecord record : list) {
					RankingRow item = new RankingRow(rank++, record.getScore(), record.getName());
					base.items.add(item);
				}
				// リスト設定
				base.rankingAdapter = new RankingAdapter(base.appContext, base.items);
				base.listView = (ListView) base.findViewById(R.id.worldRank);
				base.listView.setAdapter(base.rankingAdapter);
				base.listView.setScrollingCacheEnabled(false);
			}
		} else {
			// 読込み失敗のトースト
			toast = Toast.makeText(base.appContext, "High Score Rankings acquires failure.", Toast.LENGTH_LONG);
		}
		// トーストを表示
		toast.show();
	}
}
