/*
 * Endless-mode menu screen: a background sprite and two number sprites drawn under an inflated
 * layout of three buttons and three title images. onInit, run from the base constructor, adds the
 * layout and attaches a touch listener to each button. onShow reads the high score and total score
 * from the saved data into the number sprites and shows the controls, and hideButtons takes them
 * out of the layout again. Most other overrides only delegate to BaseScreen.
 */
package jp.co.selnovex.satbox.screen;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.util.GamePreferences;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.GameScene;
import jp.co.selnovex.satbox.sprite.NumberSprite;
import jp.co.selnovex.satbox.sprite.MenuBackground;
import jp.co.selnovex.satbox.graphics.TextureCache;

/**
 * エンドレスモートの画面クラスです。
 * 
 */
public final class EndlessScreen extends BaseScreen {

	// テキストラベル
	private ImageView[]	titleViews;

	// ボタン
	private Button[] buttons;

	/**
	 * コンストラクタ
	 */
	public EndlessScreen() {
		// The sprite order is fixed: index 0 is the background, 1 the high score and 2 the total
		// score, and onShow looks them up by these indexes.
		screenType = 4;
		// 背景スプライト追加
		sprites.add(new MenuBackground(context, screenType));

		// スコア表示用スプライト追加
		sprites.add(new NumberSprite(context));

		// トータルスコア表示用スプライト追加
		sprites.add(new NumberSprite(context));
	}

	@Override
	public void onInit() {
		// レイアウト取得
		View childView = View.inflate(context, R.layout.endless, null);
		activity.addContentView(childView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		// コントロール取得
		buttons = new Button[3];
		// Button index 0 is play, 1 score and 2 return; the title images are the mode title, the
		// high score label and the total score label.
		titleViews = new ImageView[3];

		// プレイボタン
		buttons[0] = (Button) activity.findViewById(R.id.play);
		// スコアボタン
		buttons[1] = (Button) activity.findViewById(R.id.score);
		// 戻るボタン
		buttons[2] = (Button) activity.findViewById(R.id.btn_endlessReturn);
		
		// エンドレスモード
		titleViews[0] = (ImageView) activity.findViewById(R.id.endlessTitle);
		// Hi-スコア
		titleViews[1] = (ImageView) activity.findViewById(R.id.endlessHi);
		// 累計スコア
		titleViews[2] = (ImageView) activity.findViewById(R.id.endlessTotal);

		// プレイボタンに登録
		buttons[0].setOnTouchListener(new EndlessPlayTouchListener(this));
		// スコアボタンに登録
		buttons[1].setOnTouchListener(new EndlessScoreTouchListener(this));
		// 戻るボタンに登録
		buttons[2].setOnTouchListener(new EndlessReturnTouchListener(this));
	}

	/**
	 * 画面描画処理
	 */
	@Override
	public void draw(GL10 gl) {
		super.draw(gl);
	}

	/**
	 * タッチ処理
	 */
	@Override
	public boolean onTouch(float x, float y, MotionEvent event) {
		return super.onTouch(x, y, event);
	}

	/**
	 * 画面に入った時の処理
	 */
	@Override
	public void onEnter() {
		super.onEnter();
	}

	/**
	 * 定義されているゲームオブジェクトの描画処理
	 */
	@Override
	public void drawSprites(GL10 gl) {
		super.drawSprites(gl);
	}

	/**
	 * スクリーン アップデート
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 音停止処理
	 */
	@Override
	public void pauseSound() {
		super.pauseSound();
	}

	/**
	 * スクリーン リソース破棄
	 */
	@Override
	public void release() {
		// The base release empties the sprite list and stops the shared BGM player first; then
		// each control slot is cleared, while the arrays themselves stay allocated.
		super.release();

		// コントロールの参照を解放
		for (int i = 0; i < buttons.length;i++) {
			buttons[i] = null;
		}
		for (int i = 0; i < titleViews.length;i++) {
			titleViews[i] = null;
		}
	}

	/**
	 * スプライトの更新処理
	 */
	@Override
	public void updateSprites() {
		super.updateSprites();
	}

	/**
	 * 画面表示処理
	 */
	@Override
	public void onShow() {
		super.onShow();

		GamePreferences saveData = GameScene.saveData;
		int score = saveData.getInt("HiEndless");
		int totalScore = saveData.getInt("TotalScore");

		// ハイスコアスプライトセット
		NumberSprite sprite = (NumberSprite)sprites.get(1);
		sprite.setTexture(TextureCache.getTexture(R.drawable.num));
		
		// Each score is eight digits, each 0.15 by 0.225; the total score below reuses these
		// settings at y -0.8, so the two rows sit 0.2 apart.
		sprite.setDigitCount(8);
		sprite.setPosition(0.1f, -0.6f);
		sprite.setSize(0.15f, 0.225f);
		sprite.setNumber(score);

		// トータルスコアスプライトセット
		sprite = (NumberSprite)sprites.get(2);
		sprite.setTexture(TextureCache.getTexture(R.drawable.num));
		
		sprite.setDigitCount(8);
		sprite.setPosition(0.1f, -0.8f);
		sprite.setSize(0.15f, 0.225f);
		sprite.setNumber(totalScore);

		// ボタンを表示する
		for (Button b : buttons) {
			b.setVisibility(View.VISIBLE);
		}
		for (ImageView im : titleViews) {
			im.setVisibility(View.VISIBLE);
		}

		// inputLocked is static, so clearing it here unlocks input for every screen, now that the
		// controls are visible.
		inputLocked = false;
	}

	/**
	 * 画面更新処理
	 */
	@Override
	public void onLeave() {
		super.onLeave();
	}

	/**
	 * 画面非表示処理
	 */
	@Override
	public void onHide() {
	}

	/**
	 * メンバーのコントロールレイアウトを隠します。
	 */
	public void hideButtons() {
		// ボタンを非表示にする
		for (Button b : buttons) {
			// GONE rather than INVISIBLE, so the hidden controls take no layout space until onShow
			// makes them visible again.
			b.setVisibility(View.GONE);
		}
		for (ImageView im : titleViews) {
			im.setVisibility(View.GONE);
		}
	}

}
