/*
 * Runs the main menu: an inflated Android button layout sits over GL sprites for the background,
 * play timer, total score, highest endless stage and play count. The constructor builds the
 * sprites in a fixed order and loads the three numbers from save data with scale 0, so they stay
 * hidden. onInit must run next, because it inflates the layout, fills the view arrays and attaches
 * touch listeners that receive this screen. The show/hide pairs then switch between the menu, the
 * status panel and the exit confirmation. Most of them also clear inputLocked, and release drops
 * the view references.
 */
package jp.co.selnovex.satbox.screen;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.activity.PutidoraActivity;
import jp.co.selnovex.satbox.util.GamePreferences;
import jp.co.selnovex.satbox.scene.GameScene;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.sprite.NumberSprite;
import jp.co.selnovex.satbox.sprite.GameObject;
import jp.co.selnovex.satbox.sprite.MenuBackground;
import jp.co.selnovex.satbox.sprite.PlayTimer;
import jp.co.selnovex.satbox.graphics.TextureCache;

/**
 * メニュー画面.
 */
public final class MenuScreen extends BaseScreen {
	/** メニューボタンの配列.  */
	Button[] menuButtons;

	/** ボタンの配列. */
	private Button[] statusReturnButtons;
	/** イメージの配列. */
	private ImageView[] statusImages;

	/** ボタンの配列. */
	private Button[] confirmButtons;
	/** イメージの配列. */
	private ImageView[] endBackground;

	/**
	 * ステータスを表示するかどうか.
	 */
	boolean statusVisible;

	/**
	 * コンストラクタ.
	 */
	public MenuScreen() {
		super();
		// The screen type is set before the background sprite is built because MenuBackground
		// receives it as an argument.
		screenType = 2;

		//背景
		sprites.add(new MenuBackground(context, screenType));
		//プレイ時間
		sprites.add(new PlayTimer(context));
		//総スコア
		sprites.add(new NumberSprite(context));
		//最高到達エンドレス
		sprites.add(new NumberSprite(context));
		//プレイ回数
		sprites.add(new NumberSprite(context));

		//セーブデータを読み込む
		final GamePreferences save = GameScene.saveData;
		// The save data is read only here, so nothing in this class refreshes the three numbers
		// while the screen object lives.
		final int hiEndless = save.getInt("HiEndless");
		final int totalScore = save.getInt("TotalScore");
		final int playCnt = save.getInt("PlayCnt");

		//総スコア
		NumberSprite sprite = (NumberSprite) sprites.get(2);
		// Index 2 depends on the add order above (0 background, 1 timer, 2 to 4 numbers).
		// hideStatus and showStatus use the same indices, so reordering the adds breaks their
		// casts.
		sprite.setTexture(TextureCache.getTexture(R.drawable.num));
		// The score and the endless record each get eight digit slots; the play count below gets
		// four.
		sprite.setDigitCount(8);
		sprite.setPosition(0.2f, 0.28f);
		sprite.setSize(0.15f, 0.25f);
		// Scale 0 keeps the number invisible until showStatus sets scale 1.0.
		sprite.setScale(0.0f);
		sprite.setNumber(totalScore);

		//最高到達エンドレス
		sprite = (NumberSprite) sprites.get(3);
		sprite.setTexture(TextureCache.getTexture(R.drawable.num));
		sprite.setDigitCount(8);
		sprite.setPosition(0.2f, -0.03f);
		sprite.setSize(0.15f, 0.25f);
		sprite.setScale(0.0f);
		sprite.setNumber(hiEndless);

		//プレイ回数
		sprite = (NumberSprite) sprites.get(4);
		sprite.setTexture(TextureCache.getTexture(R.drawable.num));
		sprite.setDigitCount(4);
		sprite.setPosition(0.2f, -0.34f);
		sprite.setSize(0.15f, 0.25f);
		sprite.setScale(0.0f);
		sprite.setNumber(playCnt);
	}

	@Override
	public final void onInit() {
		//メニューレイアウトを配置する
		View view = View.inflate(context, R.layout.menu, null);
		// The menu layout is layered over the existing content. The findViewById lookups below
		// only find its views after this call.
		activity.addContentView(view,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		// These fixed sizes match the lookups that follow. The show, hide and release loops walk
		// the whole arrays, so each slot must be filled.
		menuButtons = new Button[6];
		statusReturnButtons = new Button[1];
		statusImages = new ImageView[4];
		confirmButtons = new Button[2];
		endBackground = new ImageView[1];

		// Index order matters: slot 2 is the sound button whose background onShow rewrites, and
		// every entry is hidden or shown together.
		menuButtons[0] = (Button) activity.findViewById(R.id.story);
		menuButtons[1] = (Button) activity.findViewById(R.id.endless);
		menuButtons[2] = (Button) activity.findViewById(R.id.sound);
		menuButtons[3] = (Button) activity.findViewById(R.id.status);
		menuButtons[4] = (Button) activity.findViewById(R.id.help);
		menuButtons[5] = (Button) activity.findViewById(R.id.end);

		confirmButtons[0] = (Button) activity.findViewById(R.id.textYes);
		confirmButtons[1] = (Button) activity.findViewById(R.id.textNo);

		//ステータス画面
		statusReturnButtons[0] = (Button) activity.findViewById(R.id.btnStatusReturn);
		statusImages[0] = (ImageView) activity.findViewById(R.id.playTime);
		statusImages[1] = (ImageView) activity.findViewById(R.id.totalScore);
		statusImages[2] = (ImageView) activity.findViewById(R.id.hiScore);
		statusImages[3] = (ImageView) activity.findViewById(R.id.gamesPlayed);

		endBackground[0] = (ImageView) activity.findViewById(R.id.bgEnd);

		//StoryModeへ
		menuButtons[0].setOnTouchListener(new StoryTouchListener(this));
		//EndlessModeへ
		menuButtons[1].setOnTouchListener(new EndlessTouchListener(this));
		//サウンド切り替えへ
		menuButtons[2].setOnTouchListener(new SoundToggleTouchListener(this));
		//サウンドボタンの画像
		if (GameScene.saveData.isSeOn()) {
			// The initial sound icon follows the stored sound-effect setting: btn_sound when on,
			// btn_sound_off when off.
			menuButtons[2].setBackgroundResource(R.drawable.btn_sound);
		} else {
			menuButtons[2].setBackgroundResource(R.drawable.btn_sound_off);
		}
		//ステータス
		menuButtons[3].setOnTouchListener(new StatusTouchListener(this));
		//ステータスから戻る
		statusReturnButtons[0].setOnTouchListener(new StatusReturnTouchListener(this));
		//ヘルプへ
		menuButtons[4].setOnTouchListener(new HelpTouchListener(this));
		//終了
		menuButtons[5].setOnTouchListener(new EndTouchListener(this));

		//はい
		confirmButtons[0].setOnTouchListener(new ExitTouchListener(this));
		//いいえ
		confirmButtons[1].setOnTouchListener(new ExitCancelTouchListener(this));
	}

	/**
	 * This override and the others that follow only delegate to BaseScreen.
	 */
	@Override
	public final void draw(GL10 gl) {
		super.draw(gl);
	}

	@Override
	public final boolean onTouch(float x, float y, MotionEvent event) {
		return super.onTouch(x, y, event);
	}

	@Override
	public final void onEnter() {
		super.onEnter();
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

		// Only the array entries are cleared, not the arrays. The null checks let release run even
		// if onInit never did, but after release the show/hide loops would meet null entries.
		if (menuButtons != null) {
			for (int i = 0; i < menuButtons.length; i++) {
				menuButtons[i] = null;
			}
		}
		if (statusReturnButtons != null) {
			for (int i = 0; i < statusReturnButtons.length; i++) {
				statusReturnButtons[i] = null;
			}
		}
		if (statusImages != null) {
			for (int i = 0; i < statusImages.length; i++) {
				statusImages[i] = null;
			}
		}
		if (confirmButtons != null) {
			for (int i = 0; i < confirmButtons.length; i++) {
				confirmButtons[i] = null;
			}
		}
		if (endBackground != null) {
			for (int i = 0; i < endBackground.length; i++) {
				endBackground[i] = null;
			}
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
		super.onShow();

		// Only the flag is reset here; status views left visible are not hidden by onShow.
		statusVisible = false;

		//メニューをすべて出す
		showMenuButtons();

		//音設定ボタンの画像を設定し直す
		if (GameScene.saveData.isSeOn()) {
			// The second call of each pair decides the final image: btn_sound when sound effects
			// are on, btn_sound_off when they are off.
			menuButtons[2].setBackgroundResource(R.drawable.btn_sound_off);
			menuButtons[2].setBackgroundResource(R.drawable.btn_sound);
		} else {
			menuButtons[2].setBackgroundResource(R.drawable.btn_sound);
			menuButtons[2].setBackgroundResource(R.drawable.btn_sound_off);
		}

		//AdView表示
		PutidoraActivity.zalterenView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onHide() {

	}

	/**
	 * メニューボタンを非表示にします。
	 */
	public final void hideMenuButtons() {
		// This requires onInit to have filled menuButtons, and it leaves inputLocked unchanged.
		for (Button button : menuButtons) {
			button.setVisibility(View.GONE);
		}
	}

	/**
	 * メニューボタンを表示します。
	 */
	public final void showMenuButtons() {
		for (Button button : menuButtons) {
			button.setVisibility(View.VISIBLE);
		}
		// Showing the menu also re-enables input for the screen.
		inputLocked = false;
	}

	/**
	 * ステータスを非表示にします。
	 */
	public final void hideStatus() {
		// The status panel also collapses sprites 1 to 4 to scale 0 and sets the play timer's
		// alpha to 0. This mirrors showStatus, which restores both to 1.0.
		for (ImageView imageView : statusImages) {
			imageView.setVisibility(View.GONE);
		}
		for (Button button : statusReturnButtons) {
			button.setVisibility(View.GONE);
		}
		((GameObject) this.sprites.get(4)).setScale(0.0f);
		((GameObject) this.sprites.get(3)).setScale(0.0f);
		((GameObject) this.sprites.get(2)).setScale(0.0f);
		((PlayTimer) this.sprites.get(1)).setAlpha(0.0f);
		((GameObject) this.sprites.get(1)).setScale(0.0f);

		statusVisible = false;
	}

	/**
	 * ステータスを表示します。
	 */
	public final void showStatus() {
		for (ImageView imageView : statusImages) {
			imageView.setVisibility(View.VISIBLE);
		}
		for (Button button : statusReturnButtons) {
			button.setVisibility(View.VISIBLE);
		}
		((GameObject) this.sprites.get(4)).setScale(1.0f);
		((GameObject) this.sprites.get(3)).setScale(1.0f);
		((GameObject) this.sprites.get(2)).setScale(1.0f);
		((PlayTimer) this.sprites.get(1)).setAlpha(1.0f);
		((GameObject) this.sprites.get(1)).setScale(1.0f);
		// Input is unlocked once the status panel is fully visible.
		inputLocked = false;

		statusVisible = true;
	}

	/**
	 * 確認ボタンを非表示にします。
	 */
	public final void hideConfirm() {
		// The exit confirmation hides its end background together with the yes/no buttons. Both
		// hideConfirm and showConfirm clear inputLocked.
		for (Button button : confirmButtons) {
			button.setVisibility(View.GONE);
		}
		for (ImageView imageView : endBackground) {
			imageView.setVisibility(View.GONE);
		}

		inputLocked = false;
	}

	/**
	 * 確認ボタンを表示します。
	 */
	public final void showConfirm() {
		for (Button button : confirmButtons) {
			button.setVisibility(View.VISIBLE);
		}
		for (ImageView imageView : endBackground) {
			imageView.setVisibility(View.VISIBLE);
		}

		inputLocked = false;
	}
}
