/*
 * Drives the title screen. The constructor adds a panel sprite and a sparkle sprite, then opens a
 * bottom-aligned game feed view on the shared GL view inside a bottom-gravity layout. onInit
 * inflates the title layout, wires the site button and loads a fade animation, which onShow starts
 * after texturing the sprites. A touch hides the title views; if a game scene exists, it also
 * switches the stage, closes the feed and plays sound 0, then hands the touch to BaseScreen.
 * onEnter creates the title BGM once and posts a delayed message to mainHandler.
 */
package jp.co.selnovex.satbox.screen;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.openfeint.gamefeed.GameFeedView;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.activity.GameActivityBase;
import jp.co.selnovex.satbox.activity.PutidoraActivity;
import jp.co.selnovex.satbox.scene.GameScene;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.sound.BgmPlayer;
import jp.co.selnovex.satbox.sound.SoundManager;
import jp.co.selnovex.satbox.sprite.GameObject;
import jp.co.selnovex.satbox.sprite.Panel;
import jp.co.selnovex.satbox.sprite.Sparkle;
import jp.co.selnovex.satbox.graphics.TextureCache;

/**
 * タイトル画面.
 */
public final class TitleScreen extends BaseScreen {
	/** イメージの配列  */
	private ImageView[] titleImages;
	/** ボタン */
	private Button siteButton;

	/** fade */
	private Animation fadeAnimation;
	/** ゲームフィード */
	private GameFeedView feedView;

	/**
	 * コンストラクタ.
	 */
	public TitleScreen() {
		super();
		screenType = 1;

		//背景
		sprites.add(new Panel(context));
		sprites.add(new Sparkle(context));

		// The alignment option is passed to GameFeedView under the library's own key.
		Map<String,Object> options = new HashMap<String,Object>();
		options.put("com.openfeint.gamebar.Alignment", com.openfeint.gamefeed.GameFeedAlignment.BOTTOM);
		feedView = new GameFeedView(context, options);
		// The feed is opened in the constructor; only onTouch closes it, and only when a game
		// scene exists.
		feedView.open(GameActivityBase.glView);

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// A vertical LinearLayout with bottom gravity keeps the feed at the bottom edge while
		// filling the screen.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(feedView);
		layout.setGravity(Gravity.BOTTOM);
		activity.addContentView(layout, lp);
	}

	@Override
	public final void onInit() {
		//タイトルレイアウトを配置する
		View view = View.inflate(context, R.layout.title, null);
		activity.addContentView(view,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		titleImages = new ImageView[1];

		titleImages[0] = (ImageView) activity.findViewById(R.id.pushStart);
		siteButton = (Button) activity.findViewById(R.id.satbox);
		siteButton.setOnClickListener(new OpenSiteListener(this));
		// The animation is loaded once here and reused on every onShow.
		this.fadeAnimation = AnimationUtils
				.loadAnimation(context, R.anim.fade_in_out);
	}

	@Override
	public final void draw(GL10 gl) {
		super.draw(gl);
	}

	@Override
	public final boolean onTouch(float x, float y, MotionEvent event) {
		// Any touch leaves the title: the views are hidden and the fade animation is dropped
		// before anything else.
		for (ImageView imageView : titleImages) {
			imageView.setVisibility(View.GONE);
		}
		siteButton.setVisibility(View.GONE);
		titleImages[0].setAnimation(null);

		GameScene game = PutidoraActivity.game;
		// With no game scene, the views are still hidden and the touch still reaches BaseScreen,
		// but the stage does not change and the feed stays open.
		if (game != null) {
			game.switchStage(2);
			feedView.close();

			SoundManager.playSound(0);
		}

		return super.onTouch(x, y, event);
	}

	@Override
	public final void onEnter() {
		super.onEnter();
		// The player is created only the first time, so re-entering reuses it instead of creating
		// another.
		if (bgmPlayer == null) {
			bgmPlayer = new BgmPlayer(context, R.raw.bgm_title);
		}

		// Message 0 is posted to mainHandler after 300 ms, on every enter.
		mainHandler.sendEmptyMessageDelayed(0, 300);
	}

	@Override
	public final void drawSprites(GL10 gl) {
		super.drawSprites(gl);
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void pauseSound() {
		super.pauseSound();
	}

	@Override
	public final void release() {
		super.release();

		// Only references are dropped; the null check allows release before onInit.
		if (titleImages != null) {
			for (int i = 0; i < titleImages.length; i++) {
				titleImages[i] = null;
			}
		}
		if (siteButton != null) {
			siteButton = null;
		}
	}

	@Override
	public final void updateSprites() {
		super.updateSprites();
	}

	@Override
	public final void onLeave() {
		super.onLeave();
	}

	@Override
	public final void onShow() {
		// After the base handling, both sprite textures are reassigned from TextureCache on every
		// show: sprite 0 gets bg_title and sprite 1 gets bg_title_putidora.
		super.onShow();

		//背景
		((GameObject) this.sprites.get(0)).setTexture(
				TextureCache.getTexture(R.drawable.bg_title));
		//ロゴ
		((GameObject) this.sprites.get(1)).setTexture(
				TextureCache.getTexture(R.drawable.bg_title_putidora));

		//イメージ
		for (ImageView imageView : titleImages) {
			imageView.setVisibility(View.VISIBLE);
		}
		//ボタン
		siteButton.setVisibility(View.VISIBLE);
		// Input is unlocked only after the title views are visible again.
		inputLocked = false;

		// The fade starts last. onTouch cancels it with setAnimation(null) when leaving.
		titleImages[0].startAnimation(this.fadeAnimation);
	}

	@Override
	public final void onHide() {

	}
}
