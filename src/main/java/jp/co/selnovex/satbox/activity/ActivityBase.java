/*
 * Shared base for the game's activities: onCreate sets up the window, and helper methods unlock
 * achievements, post the stage score to a leaderboard, test the debuggable flag and open external
 * links. The online calls report failures through small callback objects that show toasts with
 * appContext. appContext is only set in onCreate, so these helpers are meant to be called after
 * creation. Subclasses build their own content on top of the window setup done here.
 */
package jp.co.selnovex.satbox.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.schema.Achievement;
import com.openfeint.api.schema.Score;

import jp.Zalteren.Android.ZalterenView;
import jp.co.selnovex.satbox.screen.StageScreen;

/**
 * Activity基底クラス
 *
 */
public abstract class ActivityBase extends Activity {

	/** アプリケーションコンテキスト. */
	protected Context appContext;
	
	/** 広告表示用View. */
	public static ZalterenView zalterenView;
	
    /**
     * 実績解除.
     *
     * @param achievementId 実績ID
     */
    public final void unlockAchievement(final String achievementId) {
    	// Unlocking runs asynchronously; only a failure comes back, as a toast from the error
    	// callback.
    	final Achievement achievement = new Achievement(achievementId);
    	achievement.unlock(new AchievementUnlockErrorCallback(this));
    }
	
    /**
     * スコア送信.
     */
    public final void postScore() {
    	// The current score is read from the static stage state and cast to long for the Score
    	// record.
    	final long score = (long) StageScreen.getScore();
    	final Score record = new Score(score);
    	final Leaderboard leaderboard = new Leaderboard("YOUR_LEADERBOARD_ID");
    	record.submitTo(leaderboard, new ScorePostErrorCallback(this));
    }
    
    /**
     * デバッグチェック.
     *
     * @return デバッグ中の場合はtrue、それ以外の場合はfalse
     */
    public final boolean isDebuggable() {
    	boolean debuggable = false;
    	try {
    	    // Flags 0 requests no extra package data; the bit test below needs only
    	    // ApplicationInfo.flags.
    	    final ApplicationInfo appInfo = getPackageManager().getApplicationInfo(this.getPackageName(), 0);
    		debuggable = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE;
    	} catch (PackageManager.NameNotFoundException e) {
    	    // If the package lookup fails, the trace is printed and the method returns false.
    	    e.printStackTrace();
    	}
    	return (debuggable);
    }
    
    /**
     * 開発者サイトを開く.
     */
	public final void openSiteLink() {
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.developer.example/games"));
		try {
			// If no installed app can view the link, startActivity throws
			// ActivityNotFoundException, which is only logged, so the tap does nothing.
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	
    /**
     * マーケットを開く.
     */
	public final void openMarketLink() {
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExamplePublisher"));
		try {
			// Handled like openSiteLink: with no matching app the exception is logged and nothing
			// opens.
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}	
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subclasses must call this before setContentView, because requestWindowFeature below
        // fails once content has been added.
        super.onCreate(savedInstanceState);
        // The application context outlives this activity; the toast callbacks read it through this
        // field.
        appContext = getApplicationContext();
        
        // フルスクリーン
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // タイトルバー非表示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ボリュームコントロール
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

}
