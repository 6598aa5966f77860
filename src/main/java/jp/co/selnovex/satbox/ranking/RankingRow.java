/*
 * Immutable value that holds one ranking entry: a rank, a score and a user name. All three are set
 * once in the constructor and read only through getters, and a null name is stored as given.
 */
package jp.co.selnovex.satbox.ranking;

/**
 * ランキングの1行分のデータを表すクラスです.
 */
public final class RankingRow {

	/**
	 * 順位です.
	 */
	private final int rank;

	/**
	 * スコアです.
	 */
	private final long score;

	/**
	 * ユーザ名です.
	 */
	private final String name;

	/**
	 * コンストラクタです.
	 * @param rank 順位
	 * @param score スコア
	 * @param name ユーザ名
	 */
	public RankingRow(int rank, long score, String name) {
		this.rank = rank;
		this.score = score;
		this.name = name;
	}

	public final int getRank() {
		return rank;
	}

	public final long getScore() {
		return score;
	}

	public final String getName() {
		return name;
	}
}
