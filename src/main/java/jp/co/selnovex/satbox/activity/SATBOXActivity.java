/*
 * Logo activity that shows the credit image and drives its fades through a message handler.
 * onCreate posts message 1 to the handler with no delay. fadeIn and fadeOut each run a 500 ms
 * alpha animation, and when the fade-out ends, FadeOutListener posts message 3 back to the same
 * handler. It extends Activity directly, so it repeats the full-screen, no-title and volume setup
 * from ActivityBase.
 */
package jp.co.selnovex.satbox.activity;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import jp.co.selnovex.satbox.putidora.R;

/**
 * ロゴ表示クラス.
 */
public class SATBOXActivity extends Activity {
	ImageView creditImage;
	/**
	 * Created together with the activity, so the message from onCreate and the animation listeners
	 * have a target.
	 */
	Handler handler=new ActivityHandler(this);

	/** ロゴをフェードインする. */
	void fadeIn() {
		AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
		animation.setDuration(500L);
		animation.setRepeatCount(0);
		// setFillAfter keeps the final alpha once the animation ends, so the logo stays fully
		// shown instead of snapping back; fadeOut relies on the same for staying hidden.
		animation.setFillAfter(true);
		animation.setAnimationListener(new AnimationEndListener(this));
		creditImage.startAnimation(animation);
	}

	/** ロゴをフェードアウトする. */
	void fadeOut() {
		AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
		animation.setDuration(500L);
		animation.setRepeatCount(0);
		animation.setFillAfter(true);
		animation.setAnimationListener(new FadeOutListener(this));
		creditImage.startAnimation(animation);
	}

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // フルスクリーン
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // タイトルバー非表示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ボリュームコントロール
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        setContentView(R.layout.credit);
        creditImage=(ImageView) findViewById(R.id.credit);
        // The image is looked up before the message is posted; the handler processes it only after
        // onCreate returns, on the main thread.
        handler.sendEmptyMessageDelayed(1, 0);
    }

}
