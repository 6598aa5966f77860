/*
 * Holds one leaderboard entry as built by ScoreRankLoader: zero-based rank, game number, score,
 * registration date, player name and client version. All are set once in the constructor and never
 * changed, and only the score and name have getters.
 */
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
	public ScoreRecord(final long rank, final int kindGames, final long score, final Date date,
			final String name, final String version) {
		this.rank = rank;
		this.kindGames = kindGames;
		this.score = score;
		this.date = date;
		this.name = name;
		this.version = version;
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
