/*
 * Posts one score to a leaderboard server on a background thread and reports success through a
 * ScoreCallback. Callers create it with a score and name, optionally call setContext to get a
 * spinner dialog and setCallback to be notified, then call start. onPreExecute shows the dialog,
 * and doInBackground sends the HTTP POST. onPostExecute, or onCancelled, closes the dialog and
 * passes the outcome to the callback.
 */
package jp.co.selnovex.satbox.score;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;

/**
 * サーバーへスコアを投稿する．
 */
public final class ScorePostTask extends AsyncTask {
	/**
	 * ゲームを識別する番号．
	 */
	private int kindGames;
	/**
	 * スコア．
	 */
	private long score;
	/**
	 * プレイヤーの名前．
	 */
	private String playerName;
	/**
	 * アプリケーションのコンテキスト．
	 */
	private Context context;
	/**
	 * 通信中の進捗ダイアログ．非 null の時は通信中．
	 */
	private ProgressDialog progressDialog;
	/**
	 * 処理状態のフラグ．
	 */
	private boolean busy;
	/**
	 * 戻り値の通知を受け取るコールバック．
	 */
	private ScoreCallback callback;

	/**
	 * コンストラクタ．
	 */
	public ScorePostTask() {
		// Defaults give game number -1, score 0 and no name, context or callback, so a run shows
		// no dialog and notifies nobody.
		kindGames = -1;
		score = 0;
		playerName = null;
		context = null;
		progressDialog = null;
		busy = false;
		callback = null;
	}

	/**
	 * コンストラクタ．
	 * @param score スコア．
	 * @param name プレイヤーの名前．
	 */
	public ScorePostTask(final long score, final String name) {
		// This constructor fixes the game number at 114.
		kindGames = 114;
		this.score = score;
		playerName = name;
		context = null;
		progressDialog = null;
		busy = false;
		callback = null;
	}

	/**
	 * サーバーへスコアを登録する．
	 * @return 通信が成功すれば，true を返す．
	 */
	private Boolean postScore() {
		Boolean result;
		busy = false;
		// The fields kindGames, score and name are sent as a UTF-8 form body, for example
		// kindGames=114&score=12500&name=….
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("kindGames",
				Integer.toString(kindGames)));
		data.add(new BasicNameValuePair("score", Long.toString(score)));
		data.add(new BasicNameValuePair("name", playerName));
        try {
			HttpPost request = new HttpPost(
					System.getProperty("putidora.scoreServer", "http://leaderboard.example/"));
			request.setEntity(new UrlEncodedFormEntity(data, HTTP.UTF_8));
			DefaultHttpClient client = new DefaultHttpClient();
			// Allows up to 5 seconds to connect and 10 seconds between reads.
			HttpConnectionParams.setConnectionTimeout(client.getParams(), 5000);
			HttpConnectionParams.setSoTimeout(client.getParams(), 10000);
			HttpResponse response = client.execute(request);
			int status = response.getStatusLine().getStatusCode();
			// Any status below 400 counts as success, so a 302 gives true while a 404 or 500 gives
			// false.
			if (status  <  HttpStatus.SC_BAD_REQUEST) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			// Network errors, timeouts and encoding failures all become false, so the callback
			// cannot tell them apart.
			result = false;
		}
		return result;
	}

	/**
	 * プレゼンテーション層に表示する進捗ダイアログを閉じる．
	 */
	private void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * スコア登録を開始する．
	 */
	public final void start() {
		// An AsyncTask instance runs only once, so start works once per object; set the context
		// and callback before calling it.
		execute();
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
	 * 進捗ダイアログ表示中，戻るボタン等でキャンセルされると呼び出される．
	 */
	@Override
	protected final void onCancelled() {
		// Cancellation reports false to the callback, the same as a failed post.
		dismissDialog();
		if (callback != null) {
			callback.onResult(false);
		}
	}

	/**
	 * 非同期処理が正常終了すると呼び出される．
	 * @param result 成功判定．
	 */
	@Override
	protected final void onPostExecute(final Object result) {
		dismissDialog();
		if (callback != null) {
			callback.onResult((Boolean) result);
		}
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
	 * 非同期処理のコアロジックを記述する．
	 * @param params 未使用．
	 */
	@Override
	protected final Object doInBackground(final Object... params) {
		return postScore();
	}
}
