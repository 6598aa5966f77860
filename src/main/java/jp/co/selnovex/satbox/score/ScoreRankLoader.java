/*
 * Downloads a leaderboard from the score server on a background thread, parses the JSON reply into
 * ScoreRecord objects and reports through a ScoreCallback whether at least one record was read.
 * Callers set the context, the callback and optionally limitToTop100, then execute. onPreExecute
 * shows a spinner, doInBackground runs fetchRecords, which hands the body to parseRecords, and
 * onPostExecute closes the spinner and reports. The list from getRecords is filled on the
 * background thread, so read it after the callback.
 */
package jp.co.selnovex.satbox.score;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * サーバーのスコアランクを取得する．
 */
public final class ScoreRankLoader extends AsyncTask {
	/**
	 * ゲームを識別する番号．
	 */
	private int kindGames;
	/**
	 * 記録の番号．
	 */
	private long recordIndex;
	/**
	 * スコア．
	 */
	private long score;
	/**
	 * 登録日時．
	 */
	private Date date;
	/**
	 * 登録したプレイヤーの名前．
	 */
	private String name;
	/**
	 * 登録したときのバージョン．
	 */
	private String version;
	/**
	 * アプリケーションのコンテキスト．
	 */
	private Context context;
	/**
	 * 通信中の進捗ダイアログ．非 null の時は通信中である．
	 */
	private ProgressDialog progressDialog;
	/**
	 * 取得したスコアランク．
	 */
	private List<ScoreRecord> records;
	/**
	 * スコアランクを1件以上取得できたときに true になる．
	 */
	private boolean loaded;
	/**
	 * 戻り値の通知を受け取るコールバック．
	 */
	private ScoreCallback callback;
	/**
	 * ソート順を逆順にするフラグ．
	 */
	private boolean reverse;
	/**
	 * ランキングで何位までを取得するか．
	 */
	private int rankLimit;

	/**
	 * コンストラクタ．
	 */
	public ScoreRankLoader() {
		// The game number starts at 114 and goes into the query; records stays null until a reply
		// is parsed.
		recordIndex = 0;
		kindGames = 114;
		score = 0;
		date = null;
		name = null;
		version = null;
		context = null;
		progressDialog = null;
		records = (List<ScoreRecord>) null;
		loaded = false;
		callback = null;
		reverse = false;
	}

	/**
	 * サーバーから取得したスコアランクの JSON 文字列をパースする．
	 * パースした結果を，#records へ格納する．
	 * @param text スコアランクの JSON 文字列．
	 */
	private void parseRecords(final String text) {
		// An existing list is cleared rather than replaced, so a reference taken earlier from
		// getRecords sees the new contents.
		if (records == null) {
			records = new ArrayList<ScoreRecord>();
		} else {
			records.clear();
		}
		loaded = false;
		try {
			// Expects an object whose HighScore array holds entries with kindGames, name, score
			// and date, plus an optional version that defaults to an empty string.
			JSONObject json = new JSONObject(text);
			Log.d("ScoreRankSample", text);
			JSONArray highScore = json.getJSONArray("HighScore");
			for (int i = 0; i <  highScore.length(); ++i) {
				JSONObject parsed = highScore.getJSONObject(i);
				// The rank is the entry's position in the array, so the server's order decides it
				// and index 0 is first place; each entry also overwrites this object's fields.
				recordIndex = i;
				kindGames = parsed.getInt("kindGames");
				name = parsed.getString("name");
				score = parsed.getLong("score");
				// Date(String) throws IllegalArgumentException on an unreadable date, which this
				// catch does not take. It reaches fetchRecords' catch instead, making the result
				// false, while records already added stay in the list.
				date = new Date(parsed.getString("date"));
				if (parsed.has("version")) {
					version = parsed.getString("version");
				} else {
					version = "";
				}
				records.add(new ScoreRecord(recordIndex, kindGames, score,
						date, name, version));
				// loaded turns true once one record is added; a JSON error later in the array
				// leaves the earlier records and loaded as they are.
				loaded = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * サーバーからスコアランクを取得する．
	 * 取得した結果は各メンバー変数へ格納される．
	 * @return 通信が成功すれば，true を返す．
	 */
	private Boolean fetchRecords() {
		Boolean result;
		HttpClient client = new DefaultHttpClient();
        try {
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
			HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
			StringBuffer request = new StringBuffer();
			// The base address is concatenated directly, so it must end where the path can follow.
			// With the defaults the query is scorerank?kindGames=114&format=json&rank=0.
			request.append(System.getProperty("putidora.scoreServer", "http://leaderboard.example/"));
			request.append("scorerank?kindGames=");
			request.append(Integer.toString(kindGames));
			// rankLimit stays 0 unless limitToTop100 is called, in which case the query carries
			// rank=100.
			request.append("&format=json&rank=");
			request.append(Integer.toString(rankLimit));
			if (reverse) {
				request.append("&reverse");
			}
			Log.d("RegistScore", request.toString());
			HttpResponse httpResponse =
					client.execute(new HttpGet(request.toString()));
			if (httpResponse.getStatusLine().getStatusCode()
					< HttpStatus.SC_BAD_REQUEST) {
				InputStream inputStream =
						httpResponse.getEntity().getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream, HTTP.UTF_8));
				StringBuilder builder = new StringBuilder();
				// Lines are joined without separators, which JSON does not need.
				for (String line = null; (line = reader.readLine())
						!= null;) {
					builder.append(line);
				}
				reader.close();
				parseRecords(builder.toString());
				// true only means the server answered below 400; whether any record was parsed is
				// tracked separately in loaded.
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			//ネットワークに繋がらない等の場合は，
			//例外とせずに false で判断する．
			Log.d("RegistScore", e.toString());
			result = false;
		} finally {
			// Shutting down the connection manager releases the client's connections on every
			// path, including failures.
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * 取得したスコアランクの配列を返す．
	 * @return スコアランクの配列．
	 */
	public final List<ScoreRecord> getRecords() {
		return records;
	}

	/**
	 * アプリケーションコンテキストを設定する．
	 * @param context アプリケーションコンテキスト．
	 */
	public final void setContext(final Context context) {
		this.context = context;
	}

	/**
	 * 戻り値のコールバックを設定する．
	 * @param callback コールバック．
	 */
	public final void setCallback(final ScoreCallback callback) {
		this.callback = callback;
	}

	/**
	 * ランキングの取得位置を 100 位までに限定する．
	 */
	public final void limitToTop100() {
		rankLimit = 100;
	}

	/**
	 * 非同期処理のコアロジックを記述する．
	 * @param params 未使用．
	 */
	@Override
	protected final Object doInBackground(final Object... params) {
		return fetchRecords();
	}

	/**
	 * プレゼンテーション層に対して表示更新を行う．
	 */
	@Override
	protected final void onPreExecute() {
		if (context != null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setTitle("");
			progressDialog.setMessage("");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
		}
	}

	/**
	 * 非同期処理が正常終了すると呼び出される．
	 * @param result 成功判定．
	 */
	@Override
	protected final void onPostExecute(final Object result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (callback != null) {
			// Reports loaded rather than the fetch result, so a reachable server that returns an
			// empty or malformed list gives false.
			callback.onResult(loaded);
		}
	}
}
