/*
 * Dialog click handler that reads the name typed into the dialog's text field, saves it in the
 * shared store and passes it to the game activity's name submission, guarded by the activity's
 * submitting flag.
 */
package jp.co.selnovex.satbox.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import jp.co.selnovex.satbox.util.GamePreferences;
import jp.co.selnovex.satbox.putidora.R;

/**
 * The which argument is never checked, so any dialog button wired to this listener submits.
 * Nothing here clears submitting, so only the first click acts.
 */
final class UncheckedNameEntryClickListener implements DialogInterface.OnClickListener {
	
	/** ゲームアクティビティ. */
	private GameActivityBase base;
	
	/** ダイアログ. */
	private final View view;
	
	/** サービス共有データ. */
	private final GamePreferences store;
	
	/**
	 * コンストラクタ.
	 * 
	 * @param base ゲームアクティビティ
	 * @param view ダイアログ
	 * @param store サービス共有データ
	 * */
	UncheckedNameEntryClickListener(GameActivityBase base, View view, GamePreferences store) {
		this.base = base;
		this.view = view;
		this.store = store;
	}
	
	/**
	 * クリックリスナー処理.
	 * 
	 * @param dialog インターフェース
	 * @param which クリック対象
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The submitting flag is set before anything else, so further taps while a score is being
		// sent do nothing.
		if (base.submitting == false) {
			// スコア登録中に遷移
			base.submitting = true;
			
			// スコア登録
			EditText edit = (EditText) view.findViewById(R.id.dialog_edittext);
			
			// 名前を共有領域に格納
			String name = edit.getText().toString();
			// The typed name is stored under the key "Name" in shared data before the score is
			// submitted.
			store.putString("Name", name);
			
			base.submitName(edit.getText().toString());
		}
	}
}
