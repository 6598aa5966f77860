/*
 * Shows the ranking screen over a menu background sprite. onInit inflates the score layout, fills
 * the view arrays and attaches the return listener, so it must run before onShow or hideRanking.
 * onShow makes the return button, texts and list visible, unlocks input and asks the activity to
 * load the ranking. hideRanking reverses the visibility, and release clears the view references.
 */
package jp.co.selnovex.satbox.screen;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.sprite.MenuBackground;

/**
 * スコア画面.
 */
public final class ScoreScreen extends BaseScreen {
	/** ボタンの配列. */
	private Button[] returnButtons;
	/** イメージの配列. */
	private ImageView[] rankingImages;
	/** テキストの配列. */
	private TextView[] rankingTexts;
	/** リストの配列. */
	private ListView[] rankingList;

	/**
	 * コンストラクタ.
	 */
	public ScoreScreen() {
		super();
		// The type is set before the background sprite is created because MenuBackground receives
		// it.
		screenType = 7;

		//背景
		sprites.add(new MenuBackground(context, screenType));
	}

	@Override
	public final void onInit() {
		//ランキングレイアウトを配置する
		View view = View.inflate(context, R.layout.score, null);
		// The score layout is layered over existing content; the lookups below depend on it being
		// added first.
		activity.addContentView(view,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		// The sizes match the lookups below. The show/hide loops touch every entry of rankingTexts
		// and rankingList, but rankingImages is not touched by onShow or hideRanking.
		returnButtons = new Button[1];
		rankingImages = new ImageView[1];
		rankingTexts = new TextView[4];
		rankingList = new ListView[1];

		returnButtons[0] = (Button) activity.findViewById(R.id.scoreReturn);
		rankingImages[0] = (ImageView) activity.findViewById(R.id.scoreRanking);
		rankingTexts[0] = (TextView) activity.findViewById(R.id.rankingTitle);
		rankingTexts[1] = (TextView) activity.findViewById(R.id.rankingRank);
		rankingTexts[2] = (TextView) activity.findViewById(R.id.rankingName);
		rankingTexts[3] = (TextView) activity.findViewById(R.id.rankingScore);
		rankingList[0] = (ListView) activity.findViewById(R.id.worldRank);

		//リターンボタン
		returnButtons[0].setOnTouchListener(new ScoreReturnTouchListener(this));
	}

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

		// The null checks allow release before onInit; only the entries are cleared, not the
		// arrays.
		if (returnButtons != null) {
			for (int i = 0; i < returnButtons.length; i++) {
				returnButtons[i] = null;
			}
		}
		if (rankingImages != null) {
			for (int i = 0; i < rankingImages.length; i++) {
				rankingImages[i] = null;
			}
		}
		if (rankingTexts != null) {
			for (int i = 0; i < rankingTexts.length; i++) {
				rankingTexts[i] = null;
			}
		}
		if (rankingList != null) {
			for (int i = 0; i < rankingList.length; i++) {
				rankingList[i] = null;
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

		//ランキングボタンとテキスト
		returnButtons[0].setVisibility(View.VISIBLE);
		// This requires onInit to have filled rankingTexts.
		for (TextView textView : rankingTexts) {
			textView.setVisibility(View.VISIBLE);
		}
		for (ListView listView : rankingList) {
			listView.setVisibility(View.VISIBLE);
		}
		inputLocked = false;

		// A ranking load is requested on every show, after the views are visible and input is
		// unlocked.
		activity.loadRanking();
	}

	@Override
	public final void onHide() {

	}

	/**
	 * ランキングを非表示にします。
	 */
	public final void hideRanking() {
		// Unlike onShow, hiding leaves inputLocked as it is.
		returnButtons[0].setVisibility(View.GONE);
		for (TextView textView : rankingTexts) {
			textView.setVisibility(View.GONE);
		}
		for (ListView listView : rankingList) {
			listView.setVisibility(View.GONE);
		}
	}
}
