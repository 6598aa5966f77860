package jp.co.selnovex.satbox.ranking;

import android.widget.TextView;

/**
 * リストのxmlレイアウトの要素を保持するビューホルダークラスです.
 */
final class RankingViewHolder {
	/**
	 * ランキングのViewです.
	 */
	TextView rankingView;
	/**
	 * スコアのViewです.
	 */
	TextView scoreView;
	/**
	 * ユーザ名のViewです.
	 */
	TextView nameView;
}
