package jp.co.selnovex.satbox.score;

import java.util.Date;

/**
 * スコアのレコード．
 */
public final class ScoreRecord {
	/** ランキングの順位．0 -> 1位． */
	private long rank;
	/** ゲームの種類 */
	private int kindGames;
	/** スコア． */
	private long score;
	/** スコアを登録した日時 */
	private Date date;
	/** スコアを登録したプレイヤーの名前 */
	private String name;
	/**
	 * スコアを登録したクライアントのバージョン．
	 */
	private String version;

	/**
	 * コンストラクタ．
	 */
	public ScoreRecord(final long r, final int k, final long s, final Date d,
			final String n, final String v) {
		// The Date reference is stored as given. Rank is 0-based, so rank 0 means first place; no
		// setters exist, so fields never change after construction.
		rank = r;
		kindGames = k;
		score = s;
		date = d;
		name = n;
		version = v;
	}

	/**
	 * スコアを返す．
	 * @return スコア．
	 */
	public final long getScore() {
		return score;
	}

	/**
	 * 登録したプレイヤーの名前を返す．
	 * @return プレイヤーの名前．
	 */
	public final String getName() {
		return name;
	}
}
