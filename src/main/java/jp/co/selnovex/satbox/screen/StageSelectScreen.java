/*
 * Stage-select screen: over a menu background sprite it shows a gallery of worlds, three stage
 * buttons each covered by a rock until cleared and then marked with a rank star, a title with
 * animated left and right arrows, and a return button. onInit, run from the base constructor,
 * inflates the layout, builds the right arrow by rotating the left one, and attaches the touch and
 * gallery listeners. onShow reads clear counts and forest best times from the saved data to decide
 * which stages are open and which star each shows, and hideStageSelect takes everything out of the
 * layout. Each sprite update also sends an empty message to the arrow handler.
 */
package jp.co.selnovex.satbox.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.util.GamePreferences;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.GameScene;
import jp.co.selnovex.satbox.sprite.MenuBackground;
import jp.co.selnovex.satbox.ui.CustomGallery;
import jp.co.selnovex.satbox.ui.StageImageAdapter;

/**
 * ステージセレクト画面
 */
public final class StageSelectScreen extends BaseScreen implements AdapterView.OnItemClickListener	{

	// 岩
	ImageView[] rockImages;
	// ステージ番号
	Button[] stageButtons;
	// Gallery用
	CustomGallery gallery;
	// タイトル
	ImageView[] headerImages;
	// Gallery用アダプタ
	private StageImageAdapter adapter;

	// 星
	ImageView[] rankStarImages;
	
	// 選択中のワールド
	int selectedWorld;   // forest -> 0, snow -> 1, cave -> 2
	/**
	 * These counts are loaded in onShow, where a stored forest count of 0 is read as 1.
	 */
	int clearedForest;  // フォレストのクリア数
	int clearedSnow;			// snowのクリア数
	int clearedCave;			// caveのクリア数
	
	// セレクト画面上の戻るボタン
	private Button[] returnButtons;
	
	// 画面の左右に出す矢印のアニメーション
	Animation arrowAnimation;

	// 画面要素を非表示にしているかどうか
	boolean hidden;

	/**
	 * This initializer runs after onInit, because field initializers follow the base constructor;
	 * updateSprites posts to this handler.
	 */
	private Handler animHandler = new PageArrowHandler(this);
	
	
	// コンストラクタ
	public StageSelectScreen() {
		screenType = 3;
		sprites.add(new MenuBackground(context, screenType));
	}

	/**
	 * ランクを判定し、星の色を返す
	 * @param stage   ステージ番号
	 * @param time     クリア時間
	 * @return  ステージ番号とクリア時間によるランク判定。
	 *             ランク判定：金、銀、銅
	 *             クリア時間が359999999の場合：０
	 */
	public static int getStarRank(int stage, long time) {
		// Stages outside 1 to 3 keep a base of 0. The result is a drawable id or 0: an exact time
		// of 359999999 gives 0, otherwise gold below base + 60000, silver below base + 75000 and
		// bronze from there up. Stage 2 has base 45000, so 100000 is gold, 110000 silver and
		// 120000 bronze.
		int standardTime = 0;

		// ステージごとにランク判定基準となるクリアタイムが違うので
		switch (stage) {
		// フォレスト
		case 1:
			// 1
			standardTime = 30000;
			break;
		case 2:
			// 2
			standardTime = 45000;
			break;
		case 3:
			// 3
			standardTime = 80000;
			break;
		}

		if (359999999L == time) {
			// クリア時間が359999999の場合は０
			return 0;
		}else if ((standardTime + 60000) > time) {
			//金の判定
			return R.drawable.obj_gold_star;
		} else if((standardTime + 75000) > time) {
			//銀の判定
			return R.drawable.obj_silver_star;
		} else {
			return R.drawable.obj_bronze_star;
		}
	}
	
	// 画面初期化処理
	public void onInit() {
		// レイアウト取得
		View childView = View.inflate(context, R.layout.select, null);
		activity.addContentView(childView, new ViewGroup.LayoutParams(ViewGroup
				.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		// Header index 0 is the title, 1 the left arrow and 2 the right arrow; the rock, button
		// and star arrays follow stage order 1 to 3.
		returnButtons = new Button[1];
		headerImages = new ImageView[3];
		stageButtons = new Button[3];
		rockImages = new ImageView[3];
		rankStarImages = new ImageView[3];

		headerImages[0] = (ImageView) activity.findViewById(R.id.stageSelect);
		headerImages[1] = (ImageView) activity.findViewById(R.id.arrowLeft);
		headerImages[2] = (ImageView) activity.findViewById(R.id.arrowRight);

		rockImages[0] = (ImageView) activity.findViewById(R.id.selectRock1);
		rockImages[1] = (ImageView) activity.findViewById(R.id.selectRock2);
		rockImages[2] = (ImageView) activity.findViewById(R.id.selectRock3);
	
		stageButtons[0] = (Button) activity.findViewById(R.id.selectStage1);
		stageButtons[1] = (Button) activity.findViewById(R.id.selectStage2);
		stageButtons[2] = (Button) activity.findViewById(R.id.selectStage3);
		
		rankStarImages[0] = (ImageView) activity.findViewById(R.id.rankStarStg1);
		rankStarImages[1] = (ImageView) activity.findViewById(R.id.rankStarStg2);
		rankStarImages[2] = (ImageView) activity.findViewById(R.id.rankStarStg3);

		returnButtons[0] = (Button) activity.findViewById(R.id.btn_select_return);

		gallery = (CustomGallery) activity.findViewById(R.id.gallery);

		// 右の矢印の作成（左の矢印を180度回転）
		Bitmap arrow = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow);
		Matrix mat = new Matrix();
		mat.postRotate(180);
		// Copies the whole left-arrow bitmap turned 180 degrees, with filtering, and the copy
		// becomes the right arrow's image.
		Bitmap rightArrow = Bitmap.createBitmap(arrow, 0, 0,
				arrow.getWidth(), arrow.getHeight(), mat, true);
		headerImages[2].setImageBitmap(rightArrow);

		GamePreferences saveData = GameScene.saveData;

		// 選択ボタンの動作をそれぞれ登録
		stageButtons[0].setOnTouchListener(new Stage1TouchListener(this));
		stageButtons[1].setOnTouchListener(new Stage2TouchListener(this));
		stageButtons[2].setOnTouchListener(new Stage3TouchListener(this));

		// 画面上の戻るボタンの動作を登録
		returnButtons[0].setOnTouchListener(new SelectReturnTouchListener(this));
		// The adapter is created only when absent, so a later onInit would reuse it; release
		// recycles its bitmaps and clears the field.
		if (adapter == null) {
			adapter = new StageImageAdapter(context);
		}
		// gallery にアダプタをセット
		gallery.setAdapter(adapter);
		gallery.setSpacing(100);
		// リスナ登録
		gallery.setOnItemClickListener(this);

		// gallery の内の選択されている(フォーカスのある)アイテムが切り替わった時の動作
		gallery.setOnItemSelectedListener(new StageSelectListener(this, saveData));

		// This fade-out animation is started on both arrows in onShow and detached in
		// hideStageSelect.
		arrowAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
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

	// 画面に入った時の処理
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
		super.release();
		// コントロールの参照を解放
		if (returnButtons != null) {
			for (int i = 0; i < returnButtons.length; i++) {
				returnButtons[i] = null;
			}
		}

		if (stageButtons != null) {
			for (int i = 0; i < stageButtons.length; i++) {
				stageButtons[i] = null;
			}
		}

		if (headerImages != null) {
			for (int i = 0; i < headerImages.length; i++) {
				headerImages[i] = null;
			}
		}

		if (rockImages != null) {
			for (int i = 0; i < rockImages.length; i++) {
				rockImages[i] = null;
			}
		}
		
		if (rankStarImages != null) {
			for (int i = 0; i < rankStarImages.length; i++) {
				rankStarImages[i] = null;
			}
		}

		if (adapter != null) {
			// recycleBitmaps is a static call on StageImageAdapter, so it does not go through the
			// instance that is dropped next.
			StageImageAdapter.recycleBitmaps();
			adapter = null;
		}
		if (gallery != null) {
			gallery = null;
		}
	}

	/**
	 * スプライトの更新処理
	 */
	@Override
	public void updateSprites() {
		super.updateSprites();
		// Queues one empty message for the arrow handler on every sprite update.
		animHandler.sendEmptyMessage(0);
	}

	// ギャラリーのアイテムクリック時（処理なし）
	public void onItemClick(AdapterView parent, View v, int position, long id) {
	}

	// 画面表示処理
	@Override
	public void onShow() {
		super.onShow();

		hidden = false;

		// onShow always starts on world 0 and moves the gallery to its first item, so the switch
		// below takes the forest count.
		selectedWorld = 0;

		// 各ワールドのクリア数を読み込む
		GamePreferences saveData = GameScene.saveData;
		clearedForest = saveData.getInt("ForestClearCnt");

		// クリア数が0の場合は1として扱う
		if (clearedForest == 0) {
			// A count of 0 is treated as 1, so the first forest stage is always open.
			clearedForest = 1;
		}
		clearedSnow = saveData.getInt("SnowClearCnt");
		clearedCave = saveData.getInt("CaveClearCnt");

		// ギャラリーの選択位置を先頭にする
		gallery.setSelection(0);

		int forestCount = saveData.getInt("ForestClearCnt");
		if (forestCount == 0) {
			// クリア数が0の場合は1を保存する
			saveData.putInt("ForestClearCnt", 1);
			forestCount = saveData.getInt("ForestClearCnt");
		}
		int snowCount = saveData.getInt("SnowClearCnt");
		int caveCount = saveData.getInt("CaveClearCnt");

		// 選択中ワールドのクリア数
		int stageCount = 0;
		switch (selectedWorld) {
		case 0:
			stageCount = forestCount;
			break;
		case 1:
			stageCount = snowCount;
			break;
		case 2:
			stageCount = caveCount;
		default:
			break;
		}

		// ベストタイムをもとにランクを判定
		long[] stageBestTimes = new long[] {
				saveData.getBestTime("Forest1Time"),
				saveData.getBestTime("Forest2Time"),
				saveData.getBestTime("Forest3Time") };

		// getStarRank takes 1-based stage numbers, so slot i uses i + 1; a result of 0 leaves that
		// star with no background.
		for (int i = 0; i < stageBestTimes.length; i++) {
			rankStarImages[i].setBackgroundResource(getStarRank(i + 1, stageBestTimes[i]));
		}

		// クリア済みのステージは岩を隠して星を表示する
		for (int i = 0; i < rockImages.length; i++) {
			// Stage i counts as cleared while stageCount > i: with a count of 2, stages 1 and 2
			// show stars and stage 3 stays under its rock.
			if (stageCount > i) {
				// INVISIBLE keeps the rock's layout space, unlike the GONE used in
				// hideStageSelect.
				rockImages[i].setVisibility(View.INVISIBLE);

				rankStarImages[i].setVisibility(View.VISIBLE);
				
			} else {
				rockImages[i].setVisibility(View.VISIBLE);
				
				rankStarImages[i].setVisibility(View.INVISIBLE);
			}
		}

		// 戻るボタン、ヘッダー画像を表示
		for (Button b : returnButtons) {
			b.setVisibility(View.VISIBLE);
		}
		for (ImageView im : headerImages) {
			im.setVisibility(View.VISIBLE);
		}
		// ステージのボタン
		for (Button b : stageButtons) {
			b.setVisibility(View.VISIBLE);
		}
		gallery.setVisibility(View.VISIBLE);
		// The static input lock is cleared for every screen.
		inputLocked = false;

		// ステージセレクト時の矢印の動作
		headerImages[1].startAnimation(arrowAnimation);
		headerImages[2].startAnimation(arrowAnimation);

	}  // end of void onShow()


	/**
	 * 画面更新処理
	 */
	@Override
	public void onLeave() {
		super.onLeave();
	}

	@Override
	public void onHide() {
	}

	// 画面内の UIオブジェクトを全部隠す
	public void hideStageSelect() {

		// 全ての要素を非表示に
		for (Button b : returnButtons) {
			b.setVisibility(View.GONE);
		}
		for (ImageView im : headerImages) {
			im.setVisibility(View.GONE);
		}
		for (Button b : stageButtons) {
			b.setVisibility(View.GONE);
		}
		for (ImageView im : rockImages) {
			im.setVisibility(View.GONE);
		}
		for (ImageView im : rankStarImages) {
			im.setVisibility(View.GONE);
		}
		gallery.setVisibility(View.GONE);

		// 画面を隠す時に矢印の動きを止める。
		headerImages[1].setAnimation(null);
		headerImages[2].setAnimation(null);

		hidden = true;

		// ステージボタンの背景をフォレストのものに戻す
		stageButtons[0].setBackgroundResource(R.drawable.select_forest_stg1);
		stageButtons[1].setBackgroundResource(R.drawable.select_forest_stg2);
		stageButtons[2].setBackgroundResource(R.drawable.select_forest_stg3);	
	}
	
}
