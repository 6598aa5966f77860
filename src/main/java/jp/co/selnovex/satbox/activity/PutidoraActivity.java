/*
 * Main game activity. It lays an ad view over the GL view set up by GameActivityBase, creates the
 * static GameScene, and forwards pause, resume, stop and destroy to that scene. It wires the
 * dialogs to listeners of this package: NameEntryClickListener and CancelClickListener share the
 * submitting flag with submitName, and closing the help dialog returns input to MenuScreen. Menu
 * toggles save the SE and BGM settings in GameScene.saveData; the BGM toggle also switches music
 * through BaseScreen.
 */
package jp.co.selnovex.satbox.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.Zalteren.Android.ZalterenView;
import jp.co.selnovex.satbox.util.GamePreferences;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.GameScene;
import jp.co.selnovex.satbox.score.ScorePostTask;
import jp.co.selnovex.satbox.screen.BaseScreen;
import jp.co.selnovex.satbox.screen.ResultScreen;
import jp.co.selnovex.satbox.screen.StageScreen;

/**
 * プチドラアクティビティクラス.
 *
 */
public class PutidoraActivity extends GameActivityBase {

	/** ゲームロジック(プチドラ). */
	public static GameScene game;
	
	/**
	 * ヘルプダイアログを表示
	 */
	@Override
	public final void showHelpDialog() {
		// Same layout as the base version, but with listeners that return input to the menu screen
		// when the dialog closes.
		final ViewGroup root = (ViewGroup) findViewById(R.id.layout_help_root);
		final LayoutInflater inflater = getLayoutInflater();
		final View view = inflater.inflate(R.layout.help, root);
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog alertDialog = builder
			.setTitle(R.string.howto_title)
			.setIcon(R.drawable.icon)
			.setView(view)
			.setPositiveButton("OK", new HelpDismissClickListener(this))
			.setOnKeyListener(new BackKeyListener(this) )
			.create();
		alertDialog.show();		
	}
	
	/**
	 * スコア登録処理.
	 *
	 * @param playerName プレイヤー名
	 */
	@Override
	public final void submitName(String playerName) {
		// The score is cast to int for the task; the result arrives later as a toast from
		// ScoreSubmitResultListener.
		final ScorePostTask task = new ScorePostTask((int)StageScreen.getScore(), playerName);
		task.setContext(this);
		task.start();
		task.setCallback(new ScoreSubmitResultListener(this));	
		// Result-screen input and the saved mark are set without waiting for that result, and
		// clearing submitting lets the OK button run again.
		ResultScreen.unlockInput();
		ResultScreen.setScoreSaved();
		submitting = false;
	}

	/**
	 * 戻るキーの無効化.
	 *
	 *@param event キーイベント
	 *@return 戻る場合はtrue、それ以外の場合はfalse
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Same rule as the base class: the back key's down event is consumed, while its up event
		// and other keys are dispatched normally.
		switch(event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			switch(event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				return true;
			default:
				return super.dispatchKeyEvent(event);
			}
		default:
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super leaves the GL view in place as content, so the ad layout below is added over it.
		super.onCreate(savedInstanceState);

		ViewGroup.LayoutParams ad_param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			
		// 画面のピクセル密度を取得
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// 広告サイズの指定
		ad_param.width = (int) (320.0F * dm.scaledDensity);
		ad_param.height = (int) (dm.scaledDensity * 50.0F);
		
		// 広告表示用レイアウト
		LinearLayout linearLayout = new LinearLayout(this);
		LayoutInflater li = LayoutInflater.from(this);
		// XML(zalteren.xml)からAdlantisViewインスタンスの作成
		zalterenView = (ZalterenView) li.inflate(R.layout.zalteren, null);
		// 広告サイズをアプリの解像度(density)に合わせて変換
		float density = (getResources().getDisplayMetrics().density);
		
		// Full width and 50 density-independent pixels high; at a density of 1.5 that is (int)(1.5
		// * 50) = 75 pixels.
		linearLayout.addView(zalterenView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,(int) (density * 50.0F)));
		
		linearLayout.setGravity(Gravity.TOP | Gravity.LEFT);
		
		// addContentView keeps the existing GL view and adds this layout alongside it, filling the
		// window, with the ad at the top left.
		addContentView(linearLayout, contentParams);
		// The ad starts hidden and stays reachable through the static zalterenView field.
		zalterenView.setVisibility(View.GONE);
		
		// Touching the ad plays sound 1 through ActivityTouchListener.
		zalterenView.setOnTouchListener(new ActivityTouchListener(this));
		// The debuggable flag is read once and handed to the scene; because game is static, each
		// onCreate replaces the shared instance.
		final boolean debuggable = isDebuggable();
		game = new GameScene(super.appContext, debuggable, this);
	}

	@Override
	public Dialog onCreateDialog(int id) {

		// As in the base class, the id is ignored and the text field is prefilled with the saved
		// Name.
		final LayoutInflater factory = LayoutInflater.from(this);
	    final View layout = factory.inflate(R.layout.regist, null);
	    final GamePreferences settings = GameScene.saveData;
	    TextView et=(TextView)layout.findViewById(R.id.dialog_edittext);
	    et.setText(settings.getString("Name"));
	
	    final View title = factory.inflate(R.layout.dialog_title, null);
	    TextView tv = (TextView)title.findViewById(R.id.dialog_title);
	    tv.setText(R.string.dialog_title);
	    
	    // setCancelable(false) keeps back from cancelling the dialog; SearchKeyListener only
	    // swallows the search key.
	    return new AlertDialog.Builder(PutidoraActivity.this)
		    	.setCustomTitle(title)
		    	.setView(layout)
				.setPositiveButton("OK", new NameEntryClickListener(this, layout, settings))	
			    .setNegativeButton("CANCEL", new CancelClickListener(this))
			    .setOnKeyListener(new SearchKeyListener(this))
			    .setCancelable(false)
			    .create();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	
	   // Unlike the base version, this does not call super first. The icon shows the action a tap
	   // takes, so with sound on the item offers to turn it off.
	   final MenuInflater inflater = getMenuInflater();
	   inflater.inflate(R.menu.menu, menu);
	   final GamePreferences settings = GameScene.saveData;
	   
	   // SE設定
	   final MenuItem se_setting = menu.findItem(R.id.se_setting);
	   if (settings.isSeOn() == true) {
		   se_setting.setIcon(R.drawable.se_off);
		   se_setting.setTitle(R.string.se_setting_off);
	   } else {
		   se_setting.setIcon(R.drawable.se_on);
		   se_setting.setTitle(R.string.se_setting_on);
	   }
	   
	   // BGM設定
	   final MenuItem bgm_setting = menu.findItem(R.id.bgm_setting);
	   if (settings.isBgmOn() == true) {
	       bgm_setting.setIcon(R.drawable.se_off);
	       bgm_setting.setTitle(R.string.bgm_setting_off);
	   } else {
	       bgm_setting.setIcon(R.drawable.se_on);
	       bgm_setting.setTitle(R.string.bgm_setting_on);
	   }
	
	   return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null checks here and in the other lifecycle methods skip the scene calls whenever
		// game has not been assigned.
		if (game != null) {
			game.releaseAll();
		}
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
	   final GamePreferences settings = GameScene.saveData;
	   switch (item.getItemId()) {
	   // 종료 버튼
	   case R.id.finish:
	       // Unlike the base class, the finish item ends the game through the scene rather than
	       // calling finish().
	       game.exitGame();
	       break;
	   // 개발자 정보 버튼
	   case R.id.satbox:
	       openSiteLink();
	       break;
	   // SE 설정 버튼 
	   case R.id.se_setting:
	       // Example: with SE on, SE is stored as false and the item switches to the turn-on icon
	       // and title.
	       final boolean se = settings.isSeOn();
	       settings.putBoolean("SE", !se);
	       if (!se) {
	    	   item.setIcon(R.drawable.se_off);
	    	   item.setTitle(R.string.se_setting_off);
	       } else {
	    	   item.setIcon(R.drawable.se_on);
	    	   item.setTitle(R.string.se_setting_on);
	       }
	       break;
	   // BGM 설정 버튼
	   case R.id.bgm_setting:
	       // Besides storing the flag, the BGM item turns music on or off at once through
	       // BaseScreen, using the same icon scheme as SE.
	       final boolean bgm = settings.isBgmOn();
	       settings.putBoolean("BGM", !bgm);
	       if (!bgm) {
	           BaseScreen.setMusicEnabled(true);
	    	   item.setIcon(R.drawable.se_off);
	    	   item.setTitle(R.string.bgm_setting_off);
	       } else {
	           BaseScreen.setMusicEnabled(false);
	    	   item.setIcon(R.drawable.se_on);
	    	   item.setTitle(R.string.bgm_setting_on);
	       }
	       break;
	   case R.id.applink:
	       openMarketLink();
	       break;
	   }
	   // Every selection is reported as handled, including ids that match no case.
	   return true;
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
	   super.onOptionsMenuClosed(menu);
	}

	@Override
	public void onPause() {
	   super.onPause();
	   // The scene is paused, resumed and stopped in step with the activity lifecycle.
	   if (game != null) {
		   game.pause();
	   }
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	   super.onPrepareOptionsMenu(menu);
	   return true;
	}

	@Override
	public void onRestart() {
	   super.onRestart();
	}

	@Override
	public void onResume() {
	   super.onResume();
	   if (game != null) {
		   game.resume();
	   }
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	   super.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
	   super.onStop();
	   if (game != null) {
		   game.stop();
	   }
	}

}
