/*
 * Shows the end-of-play result. onShow rebuilds the sprite list with a background and a ScoreBoard
 * for the mode read from StageScreen.getResult(), and updateSprites adds touchable ResultBanner
 * widgets once the board reports done. onTouch routes banner taps to retry, return to title, or a
 * mode-specific third action: the next stage in mode 1 and a ranking overlay in mode 2. onEnter
 * posts the score and unlocks achievements from saved totals. The static sScoreSaved flag, set by
 * setScoreSaved and cleared on each show, gates both the effect handler and the ranking overlay,
 * while inputLocked and mRankingShown keep taps and drawing consistent while the overlay is up.
 */
package jp.co.selnovex.satbox.screen;

import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.activity.PutidoraActivity;
import jp.co.selnovex.satbox.util.GamePreferences;
import jp.co.selnovex.satbox.util.PrefsBase;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.GameScene;
import jp.co.selnovex.satbox.sound.BgmPlayer;
import jp.co.selnovex.satbox.sound.SoundManager;
import jp.co.selnovex.satbox.sprite.GameObject;
import jp.co.selnovex.satbox.sprite.MenuBackground;
import jp.co.selnovex.satbox.sprite.ResultBanner;
import jp.co.selnovex.satbox.sprite.ScoreBoard;

public final class ResultScreen extends BaseScreen {
   /**
    * Receives message 0 once per show from updateSprites, and only after the score is saved.
    */
   private Handler mHandler = new EffectHandler(this);
   private MenuBackground mBackgroundSprite;
   private ScoreBoard mScoreBoard;
   /**
    * Banners are drawn over the sprites and hit-tested in onTouch. updateSprites fixes their index
    * order: 0 and 1 are always added, and 2 is added only for modes 1 and 2, never in mode 1 at
    * world 6 stage 3.
    */
   ArrayList mWidgets;
   /**
    * Ranking overlay views from the hiscore layout. The mode 2 branch of onTouch shows them
    * together and hideRanking hides them together.
    */
   private TextView[] mRankingTexts;
   private ListView[] mRankingLists;
   private Button[] mRankingButtons;
   private boolean mBannersAdded;
   private boolean mRankingShown;
   private boolean mEffectStarted;
   private int mMode;
   /**
    * Static and set through the public setScoreSaved. onShow clears it, so the save has to be
    * signalled again after each show.
    */
   private static boolean sScoreSaved;

   public ResultScreen() {
      screenType = 6;
      mWidgets = new ArrayList();
   }

   public static void setScoreSaved() {
      sScoreSaved = true;
   }

   @Override
   public final void onInit() {
      // Both layouts are layered over the activity content. The ranking views are found through
      // the activity, so these lookups have to come after both addContentView calls.
      View view = View.inflate(context, R.layout.result, null);
      activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
      view = View.inflate(context, R.layout.hiscore, null);
      activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
      mRankingTexts = new TextView[4];
      mRankingLists = new ListView[1];
      mRankingButtons = new Button[1];
      mRankingTexts[0] = (TextView)activity.findViewById(R.id.rankingTitle);
      mRankingTexts[1] = (TextView)activity.findViewById(R.id.rankingRank);
      mRankingTexts[2] = (TextView)activity.findViewById(R.id.rankingName);
      mRankingTexts[3] = (TextView)activity.findViewById(R.id.rankingScore);
      mRankingLists[0] = (ListView)activity.findViewById(R.id.worldRank);
      mRankingButtons[0] = (Button)activity.findViewById(R.id.resultReturn);
      // Touches on the return button go to a BackTouchListener that is given this screen.
      mRankingButtons[0].setOnTouchListener(new BackTouchListener(this));
   }

   @Override
   public final void draw(GL10 gl) {
      super.draw(gl);
   }

   @Override
   public final boolean onTouch(float x, float y, MotionEvent event) {
      GameScene game = PutidoraActivity.game;
      // Banners exist only after updateSprites adds them. Index 0 acts as retry and index 1 as
      // title, matching the order they are added.
      if (mBannersAdded && !inputLocked) {
         ResultBanner retryBanner = (ResultBanner)mWidgets.get(0);
         ResultBanner titleBanner = (ResultBanner)mWidgets.get(1);
         if (retryBanner.containsPoint(x, y)) {
            inputLocked = true;
            SoundManager.playSound(0);
            // Retry from mode 2 first resets StageScreen to world 4, stage 1, mode 1 and then
            // switches to stage 5. The other modes retry with the current StageScreen settings.
            if (2 == mMode) {
               StageScreen.setStage(1);
               StageScreen.setWorld(4);
               StageScreen.setMode(1);
            }

            game.switchStage(5);
         } else if (titleBanner.containsPoint(x, y)) {
            inputLocked = true;
            SoundManager.playSound(1);
            bgmPlayer.stop();
            bgmPlayer = new BgmPlayer(context, R.raw.bgm_title);
            mainHandler.sendEmptyMessage(0);
            game.switchStage(2);
         }

         // The third banner is tested only in a nonzero mode and when the player is not at world 6
         // stage 3 or later. For example, world 6 stage 2 passes, and so does any stage in worlds
         // 1 to 5.
         if (0 != mMode) {
            int world = StageScreen.getWorld();
            if (6 != world || 3 > StageScreen.getStage()) {
               try {
                  if (((ResultBanner)mWidgets.get(2)).containsPoint(x, y)) {
                     inputLocked = true;
                     SoundManager.playSound(0);
                     switch (mMode) {
                     default:
                        break;
                     case 0:
                        inputLocked = false;
                        break;
                     case 1:
                        // Mode 1 advances within a world by one stage, so stage 2 becomes 3. After
                        // stage 3 it moves to stage 1 of the next world, so world 3 stage 3
                        // becomes world 4 stage 1. A move past world 6 releases the lock and does
                        // nothing.
                        int stage = StageScreen.getStage();
                        if (3 == stage) {
                           ++world;
                           if (6 < world) {
                              inputLocked = false;
                              break;
                           } else {
                              StageScreen.setWorld(world);
                              StageScreen.setStage(1);
                           }
                        } else {
                           StageScreen.setStage(stage + 1);
                        }

                        game.switchStage(5);
                        break;
                     case 2:
                        // Until setScoreSaved has been called, the dialog from onCreateDialog(0)
                        // is shown instead of the ranking, and inputLocked stays set.
                        if (sScoreSaved) {
                           for(int i = 0; i < mRankingTexts.length; ++i) {
                              mRankingTexts[i].setVisibility(View.VISIBLE);
                           }

                           for(int i = 0; i < mRankingLists.length; ++i) {
                              mRankingLists[i].setVisibility(View.VISIBLE);
                           }

                           for(int i = 0; i < mRankingButtons.length; ++i) {
                              mRankingButtons[i].setVisibility(View.VISIBLE);
                           }

                           // drawSprites then draws only the background, so the overlay sits on a
                           // plain backdrop. hideRanking undoes this.
                           mRankingShown = true;
                           activity.loadRanking();
                        } else {
                           activity.onCreateDialog(0).show();
                        }
                     }
                  }
               } catch (Exception e) {
                  // the third banner may be absent
               }
            }
         }
      }

      // The base handling runs for every touch, after the banner checks.
      return super.onTouch(x, y, event);
   }

   @Override
   public final void onEnter() {
      super.onEnter();
      // Stops the shared BGM player if one exists.
      if (null != bgmPlayer) {
         bgmPlayer.stop();
      }

      // Reads lifetime totals from the saved preferences; fruitCount is the sum of the five
      // per-fruit counters.
      PrefsBase prefs = GameScene.saveData;
      int totalScore = prefs.getInt("TotalScore");
      int gameOverCount = prefs.getInt("GameOverCnt");
      int fruitCount = prefs.getInt("AppleCnt") + prefs.getInt("MellonCnt") + prefs.getInt("PineappleCnt") + prefs.getInt("HabaneroCnt") + prefs.getInt("PopsicleCnt");
      int playCount = prefs.getInt("PlayCnt");
      long playTime = prefs.getLong("PlayTime");
      boolean appleConti = prefs.getBoolean("AppleConti");
      boolean mellonConti = prefs.getBoolean("MellonConti");
      boolean pineappleConti = prefs.getBoolean("PineappleConti");
      boolean habaneroConti = prefs.getBoolean("HabaneroConti");
      boolean popsicleConti = prefs.getBoolean("PopsicleConti");
      Log.d("Total Score", String.valueOf(totalScore));
      Log.d("GameOver Count", String.valueOf(gameOverCount));
      Log.d("Fruit Get Count", String.valueOf(fruitCount));
      Log.d("Play Count", String.valueOf(playCount));
      // playTime is in milliseconds and is logged as hours : minutes : seconds. For example,
      // 3725000 gives 1 : 2 : 5.
      Log.d("playTime", playTime / 1000L / 60L / 60L + " : " + playTime / 1000L / 60L % 60L + " : " + playTime / 1000L % 60L);
      // The score is posted before the unlock checks. Each check below is independent, so a total
      // of 60000 unlocks both the 10000 and the 50000 achievements.
      activity.postScore();
      if (10000 <= totalScore) {
         activity.unlockAchievement("1255982");
      }

      if (50000 <= totalScore) {
         activity.unlockAchievement("1258662");
      }

      if (100000 <= totalScore) {
         activity.unlockAchievement("1258672");
      }

      if (500000 <= totalScore) {
         activity.unlockAchievement("1258682");
      }

      if (1000000 <= totalScore) {
         activity.unlockAchievement("1258692");
      }

      // Every threshold is inclusive, so reaching a value exactly is enough to unlock.
      if (0 < gameOverCount) {
         activity.unlockAchievement("1258702");
      }

      if (50 <= gameOverCount) {
         activity.unlockAchievement("1258712");
      }

      if (50 <= fruitCount) {
         activity.unlockAchievement("1258722");
      }

      if (100 <= fruitCount) {
         activity.unlockAchievement("1258732");
      }

      if (500 <= fruitCount) {
         activity.unlockAchievement("1258742");
      }

      if (1000 <= fruitCount) {
         activity.unlockAchievement("1258752");
      }

      if (5000 <= fruitCount) {
         activity.unlockAchievement("1258762");
      }

      if (0 < playCount) {
         activity.unlockAchievement("1258772");
      }

      // The play-time achievements need both a play count and a playTime in milliseconds: 3600000
      // is one hour, 18000000 is five hours and 36000000 is ten hours.
      if (10 <= playCount && 3600000L <= playTime) {
         activity.unlockAchievement("1258782");
      }

      if (50 <= playCount && 18000000L <= playTime) {
         activity.unlockAchievement("1258792");
      }

      if (100 <= playCount && 36000000L <= playTime) {
         activity.unlockAchievement("1258802");
      }

      // Each saved per-fruit Conti flag unlocks its own achievement.
      if (appleConti) {
         activity.unlockAchievement("1258812");
      }

      if (mellonConti) {
         activity.unlockAchievement("1258822");
      }

      if (pineappleConti) {
         activity.unlockAchievement("1258832");
      }

      if (habaneroConti) {
         activity.unlockAchievement("1258842");
      }

      if (popsicleConti) {
         activity.unlockAchievement("1258852");
      }

   }

   @Override
   public final void onHide() {
   }

   @Override
   public final void drawSprites(GL10 gl) {
      // Widgets are drawn after the base sprites, so the banners appear above the score board.
      if (!mRankingShown) {
         super.drawSprites(gl);
         if (null != mWidgets) {
            for(int i = 0; i < mWidgets.size(); ++i) {
               ((GameObject)mWidgets.get(i)).draw(gl);
            }
         }
      } else {
         mBackgroundSprite.draw(gl);
      }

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
      // Drops the sprite and view references. The clear() after the index loop leaves mWidgets
      // empty.
      if (null != mBackgroundSprite) {
         mBackgroundSprite = null;
      }

      int i;
      if (null != mWidgets) {
         for(i = 0; i < mWidgets.size(); ++i) {
            mWidgets.remove(i);
         }

         mWidgets.clear();
      }

      if (null != mRankingTexts) {
         for(i = 0; i < mRankingTexts.length; ++i) {
            mRankingTexts[i] = null;
         }
      }

      if (null != mRankingLists) {
         for(i = 0; i < mRankingLists.length; ++i) {
            mRankingLists[i] = null;
         }
      }

      if (null != mRankingButtons) {
         for(i = 0; i < mRankingButtons.length; ++i) {
            mRankingButtons[i] = null;
         }
      }

      if (null != mScoreBoard) {
         mScoreBoard = null;
      }

   }

   /**
    * Empties both lists after the base onLeave. onShow adds the background and score board again,
    * so each show starts from empty lists.
    */
   @Override
   public final void onLeave() {
      super.onLeave();
      int i;
      if (null != sprites) {
         for(i = 0; i < sprites.size(); ++i) {
            sprites.remove(i);
         }

         sprites.clear();
      }

      if (null != mWidgets) {
         for(i = 0; i < mWidgets.size(); ++i) {
            mWidgets.remove(i);
         }

         mWidgets.clear();
      }

   }

   /**
    * Counterpart of the mode 2 ranking branch. It reopens input and returns
    * drawing to the result sprites.
    */
   public final void hideRanking() {
      int i;
      for(i = 0; i < mRankingTexts.length; ++i) {
         mRankingTexts[i].setVisibility(View.GONE);
      }

      for(i = 0; i < mRankingLists.length; ++i) {
         mRankingLists[i].setVisibility(View.GONE);
      }

      for(i = 0; i < mRankingButtons.length; ++i) {
         mRankingButtons[i].setVisibility(View.GONE);
      }

      // Clearing the lock here lets banner taps work again, because the mode 2 branch left it set.
      inputLocked = false;
      mRankingShown = false;
   }

   @Override
   public final void updateSprites() {
      super.updateSprites();
      if (null != mWidgets) {
         // Widgets whose update() returns false are removed through the iterator, which avoids a
         // ConcurrentModificationException while walking the list.
         Iterator iterator = mWidgets.iterator();

         while(iterator.hasNext()) {
            GameObject widget = (GameObject)iterator.next();
            if (!widget.update()) {
               iterator.remove();
            }
         }
      }

      // The effect handler is started once per show, and only after the score is saved. onShow
      // resets mEffectStarted.
      if (!mEffectStarted && sScoreSaved) {
         mHandler.sendEmptyMessage(0);
         mEffectStarted = true;
      }

      // Banners are added on the first update after the ScoreBoard reports done. mBannersAdded
      // keeps later frames from adding them again.
      if (null != mScoreBoard && mScoreBoard.isDone() && !mBannersAdded) {
         mWidgets.add(new ResultBanner(context, 3));
         mWidgets.add(new ResultBanner(context, 1));
         switch(mMode) {
         case 0:
         default:
            break;
         case 1:
            // no "next" banner after the last stage of the last world
            if (6 != StageScreen.getWorld() || 3 != StageScreen.getStage()) {
               mWidgets.add(new ResultBanner(context, 4));
            }
            break;
         case 2:
            mWidgets.add(new ResultBanner(context, 2));
         }

         mBannersAdded = true;
      }

   }

   @Override
   public final void onShow() {
      super.onShow();
      // The mode is read once per show; it is passed to the ScoreBoard and decides the third
      // banner.
      mMode = StageScreen.getResult();
      mRankingShown = false;
      // Resets every per-show flag, including the static sScoreSaved, so a save signalled during
      // an earlier show is not reused.
      sScoreSaved = false;
      mEffectStarted = false;
      mBannersAdded = false;
      // The background is kept in a field because drawSprites draws it alone while the ranking
      // overlay is shown.
      mBackgroundSprite = new MenuBackground(context, screenType);
      sprites.add(mBackgroundSprite);
      GamePreferences prefs = GameScene.saveData;
      // The stage score is cast to int for the ScoreBoard, alongside the saved HiEndless and
      // TotalScore values.
      int score = (int)StageScreen.getScore();
      int hiEndless = prefs.getInt("HiEndless");
      int totalScore = prefs.getInt("TotalScore");
      mScoreBoard = new ScoreBoard(context, mMode, score, hiEndless, totalScore);
      sprites.add(mScoreBoard);
   }
}
