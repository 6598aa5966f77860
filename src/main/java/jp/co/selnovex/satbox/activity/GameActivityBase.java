/*
 * Base game activity that uses a GL GameView as its content and hosts the shared help dialog,
 * name-entry dialog and options menu. The name-entry dialog from onCreateDialog leads to
 * submitName, which starts a ScorePostTask with the stage score. The submitting flag is read and
 * written by the dialog listeners of this package. Menu toggles for sound and music write to
 * GameScene.saveData, and loadRanking refills the items list through a ScoreRankLoader. Pressing
 * back is swallowed by dispatchKeyEvent.
 */
package jp.co.selnovex.satbox.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.selnovex.satbox.util.GamePreferences;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.ranking.RankingAdapter;
import jp.co.selnovex.satbox.render.GameView;
import jp.co.selnovex.satbox.render.SceneRenderer;
import jp.co.selnovex.satbox.scene.GameScene;
import jp.co.selnovex.satbox.score.ScorePostTask;
import jp.co.selnovex.satbox.score.ScoreRankLoader;
import jp.co.selnovex.satbox.screen.ResultScreen;
import jp.co.selnovex.satbox.screen.StageScreen;

/**
 * ゲーム画面Activity基底クラス.
 *
 */
public class GameActivityBase extends ActivityBase {

	/** SceneRendereクラス. */
	private SceneRenderer renderer;
	
	/** GameViewクラス. */
	public static GameView glView;
	
	/** スコア送信中フラグ. */
	protected boolean submitting;

	
	ListView listView;
	
	RankingAdapter rankingAdapter;
	
	/**
	 * Ranking entries. The list is created on the first loadRanking call; later calls empty it in
	 * place, so the same list object is kept.
	 */
	ArrayList items;

    /**
     * ヘルプダイアログを表示
     */
	public void showHelpDialog() {
		// If no view with this id exists in the current content, root is null and the help layout
		// is inflated without a parent.
		final ViewGroup root = (ViewGroup) findViewById(R.id.layout_help_root);
		final LayoutInflater inflater = getLayoutInflater();
		final View view = inflater.inflate(R.layout.help, root);
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog alertDialog = builder
			.setTitle(R.string.howto_title)
			.setIcon(R.drawable.icon)
			.setView(view)
			.setPositiveButton("OK", new DismissClickListener(this))
			.setOnKeyListener(new DismissKeyListener(this) )
			.create();
		alertDialog.show();		
	}
	
	/**
	 * スコア登録処理.
	 *
	 * @param playerName プレイヤー名
	 */
	public void submitName(String playerName) {
		// The score is cast to int for the task, while postScore casts it to long.
		final ScorePostTask task = new ScorePostTask((int)StageScreen.getScore(), playerName);
		task.setContext(this);
		task.start();
		task.setCallback(new ScoreEntryCallback(this));	
		// Input goes back to the result screen and the score is marked saved right away, without
		// waiting for the post result; clearing submitting lets the OK button run again.
		ResultScreen.unlockInput();
		ResultScreen.setScoreSaved();
		submitting = false;
	}
	
	/**
	 * ランキングロード処理
	 */
	public final void loadRanking() {

		// An existing list is cleared in place, so every holder of the same reference sees the
		// reset; otherwise the list is created on first use.
		if (items != null) {
			items.clear();
		} else {
			items = new ArrayList();
		}
		
        ScoreRankLoader loader = new ScoreRankLoader();
        loader.setContext(this);
        // Only the top 100 ranks are requested, and the callback receives the loader as well as
        // this activity.
        loader.limitToTop100();
        loader.setCallback(new RankingCallback(this, loader));
		loader.execute();
		
	}	

	/**
	 * 戻るキーの無効化.
	 *
	 *@param event キーイベント
	 *@return 戻る場合はtrue、それ以外の場合はfalse
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the back key's down event is consumed, so back does not close this activity through
		// default handling; its up event and every other key go to the normal dispatch.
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
		super.onCreate(savedInstanceState);
		// ActivityBase.onCreate must run first, so that appContext is set and the no-title request
		// comes before setContentView.
		renderer  = new SceneRenderer();
		glView = new GameView(this.appContext, renderer);
		glView.setRenderer(renderer);
		setContentView(glView);

	}

   @Override
   public Dialog onCreateDialog(int id) {
    
	   Log.d("ok", "ok");
       // The id is not checked: every dialog request builds the same name-entry dialog, with the
       // text field prefilled from the saved Name.
       final LayoutInflater factory = LayoutInflater.from(this);
       final View layout = factory.inflate(R.layout.regist, null);
       final GamePreferences settings = GameScene.saveData;
       TextView et=(TextView)layout.findViewById(R.id.dialog_edittext);
       et.setText(settings.getString("Name"));

       final View title = factory.inflate(R.layout.dialog_title, null);
       TextView tv = (TextView)title.findViewById(R.id.dialog_title);
       tv.setText(R.string.dialog_title);
       
       // setCancelable(false) keeps the back key from cancelling the dialog; closing is left to
       // the buttons and the key listener.
       return new AlertDialog.Builder(GameActivityBase.this)
	    	.setCustomTitle(title)
	    	.setView(layout)
			.setPositiveButton("OK", new UncheckedNameEntryClickListener(this, layout, settings))	
	        .setNegativeButton("CANCEL", new RetryClickListener(this))
	        .setOnKeyListener(new SearchKeyListener2(this))
	        .setCancelable(false)
	        .create();
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
       super.onCreateOptionsMenu(menu);
       final MenuInflater inflater = getMenuInflater();
       inflater.inflate(R.menu.menu, menu);
       final GamePreferences settings = GameScene.saveData;
       
       // SE設定
       final MenuItem se_setting = menu.findItem(R.id.se_setting);
       // Icon and title describe the action a tap will take: with sound on, the item offers to
       // turn it off.
       if (settings.isSeOn() == true) {
    	   se_setting.setIcon(R.drawable.se_off);
		   se_setting.setTitle(R.string.se_setting_off);
       } else {
    	   se_setting.setIcon(R.drawable.se_on);
		   se_setting.setTitle(R.string.se_setting_on);
       }
       
       // BGM設定
       final MenuItem bgm_setting = menu.findItem(R.id.bgm_setting);
       // Music follows the same scheme, reusing the sound drawables for the BGM item.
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
   }

   @Override
   public boolean onMenuItemSelected(int featureId, MenuItem item) {
	   final GamePreferences settings = GameScene.saveData;
       // Every branch returns true, so each selection is consumed here, including ids that match
       // no case.
       switch (item.getItemId()) {
       //종료 버튼
       case R.id.finish:
    	   // Closes this activity directly.
    	   finish();
    	   break;
       // 개발자 정보 버튼
       case R.id.satbox:
    	   openSiteLink();
    	   break;
       // SE 설정 버튼 
       case R.id.se_setting:
           // Toggle example: with SE true, SE is stored as false and the item switches to the
           // turn-on icon and title, which matches what onCreateOptionsMenu would build next time.
           boolean se = settings.isSeOn();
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
           // Only the stored BGM flag changes here; nothing else is told to start or stop music.
           final boolean bgm = settings.isBgmOn();
           settings.putBoolean("BGM", !bgm);
           if (!bgm) {
        	   item.setIcon(R.drawable.se_off);
        	   item.setTitle(R.string.bgm_setting_off);
           } else {
        	   item.setIcon(R.drawable.se_on);
        	   item.setTitle(R.string.bgm_setting_on);
           }
           break;
       case R.id.applink:
    	   openMarketLink();
    	   break;
       }
       return true;
   }

   @Override
   public void onOptionsMenuClosed(Menu menu) {
       super.onOptionsMenuClosed(menu);
   }

   @Override
   public void onPause() {
       super.onPause();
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
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
       super.onSaveInstanceState(outState);
   }

   @Override
   public void onStop() {
       super.onStop();
   }

   
}
