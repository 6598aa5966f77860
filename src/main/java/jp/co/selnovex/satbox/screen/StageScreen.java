/*
 * Runs one play of a side-scrolling stage: it turns touches on five on-screen buttons into player
 * flags, scrolls and spawns the world each frame, resolves collisions, and records results in
 * saved data when the play ends. Setup must come first: the static mode, world and stage are set,
 * then onInit caches the ready image, then onShow rebuilds every sprite list and resets the
 * per-play state. beginPlay clears idle, and from then on updateSprites sets velocities and spawns
 * objects before it calls updateCollisions, which lands, damages and collects. Touch handling and
 * the frame update share the player's flags, the pointerMap and the paused and finished switches.
 * The static score, result, recordTime and scrollLocked outlive the instance, and the getters read
 * them after the play.
 */
package jp.co.selnovex.satbox.screen;

import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.activity.PutidoraActivity;
import jp.co.selnovex.satbox.util.ElapsedTimer;
import jp.co.selnovex.satbox.util.GamePreferences;
import jp.co.selnovex.satbox.scene.GameScene;
import jp.co.selnovex.satbox.scene.Scene;
import jp.co.selnovex.satbox.graphics.QuadRenderer;
import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.math.Vector2;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.render.SceneRenderer;
import jp.co.selnovex.satbox.sound.BgmPlayer;
import jp.co.selnovex.satbox.sound.SoundManager;
import jp.co.selnovex.satbox.sprite.NumberSprite;
import jp.co.selnovex.satbox.sprite.AppleItem;
import jp.co.selnovex.satbox.sprite.BeeEnemy;
import jp.co.selnovex.satbox.sprite.Butterfly;
import jp.co.selnovex.satbox.sprite.ButtonSprite;
import jp.co.selnovex.satbox.sprite.Caterpillar;
import jp.co.selnovex.satbox.sprite.CycleSprite;
import jp.co.selnovex.satbox.sprite.Enemy;
import jp.co.selnovex.satbox.sprite.EnemyBullet;
import jp.co.selnovex.satbox.sprite.Explosion;
import jp.co.selnovex.satbox.sprite.Eyeball;
import jp.co.selnovex.satbox.sprite.FireItem;
import jp.co.selnovex.satbox.sprite.Fireball;
import jp.co.selnovex.satbox.sprite.GameObject;
import jp.co.selnovex.satbox.sprite.GaugeBar;
import jp.co.selnovex.satbox.sprite.GaugeSprite;
import jp.co.selnovex.satbox.sprite.Golem;
import jp.co.selnovex.satbox.sprite.Ground;
import jp.co.selnovex.satbox.sprite.HabaneroItem;
import jp.co.selnovex.satbox.sprite.HudFrame;
import jp.co.selnovex.satbox.sprite.KingMushroom;
import jp.co.selnovex.satbox.sprite.LatchSprite;
import jp.co.selnovex.satbox.sprite.Melon;
import jp.co.selnovex.satbox.sprite.MovingSprite;
import jp.co.selnovex.satbox.sprite.Item;
import jp.co.selnovex.satbox.sprite.Mushroom;
import jp.co.selnovex.satbox.sprite.ParticlePool;
import jp.co.selnovex.satbox.sprite.PineappleItem;
import jp.co.selnovex.satbox.sprite.Player;
import jp.co.selnovex.satbox.sprite.PopsicleItem;
import jp.co.selnovex.satbox.sprite.ScrollingBackground;
import jp.co.selnovex.satbox.sprite.Snowball;
import jp.co.selnovex.satbox.sprite.StandSprite;
import jp.co.selnovex.satbox.sprite.TimerGauge;

/**
 * Static fields carry the chosen mode, world and stage in and the score, result and clear time
 * out. Instance fields hold per-play state, and onShow resets most of it.
 */
public final class StageScreen extends BaseScreen
{
  // 生成地点
  public static float spawnHeight;
  // 取得スコア
  private static float score;
  // 現在のモード
  private static int mode;
  // ステージ
  private static int stage;
  // ワールド
  static int world;
  // リザルト結果
  private static int result;
  // クリアタイム
  private static long recordTime;
  // 背景スクロール停止
  private static boolean scrollLocked;
  /**
   * Set the first time an enemy reports isEscaped, so that drop adds a FireItem at most once per
   * play. onShow clears it.
   */
  private boolean bonusSpawned;
  // プレイ画面表示時間
  private long startTime;
  // ステージ終了時のタイマー
  private long endTime;
  // クリアタイム保存キー
  private String timeKey;
  // ロード表示
  ImageView[] readyImages;
  // ステージタイマー
  private TimerGauge stopwatch;
  // プレイヤー
  private Player player;
  /**
   * Sky sprite for the current world. It is drawn first, from the backgrounds layer, and endless
   * mode reactivates it when the world changes.
   */
  private CycleSprite sky;
  // スクロール背景
  private ScrollingBackground background;
  // ハイスコア表示
  private NumberSprite hiScoreView;
  // スコア表示
  private NumberSprite scoreView;
  /**
   * Boss health bar. It is assigned only when a stage-3 boss spawns, and each boss hit lowers its
   * progress by the unscaled fireball damage.
   */
  private GaugeBar lifeGauge;
  // ボス出現スコア
  private int bossScore;
  // スクロール距離
  private float progress;
  // ボス出現
  private boolean forcedSpawn;
  // ポーズ状態
  private boolean paused;
  /**
   * Set once, when time runs out, the player dies or the goal item is collected. It stops buttons
   * from acting on the player and keeps the end-of-play bookkeeping from running twice.
   */
  private boolean finished;
  // ゴール到達
  private boolean goalReached;
  // プレイ状態
  private boolean idle = true;
  // タッチキーマップ
  private Map pointerMap = new Hashtable<>();
  // スレッドイベント
  private Handler stageHandler = new StageMessageHandler(this);
  // スコア加算
  private final float scrollBonus;
  // 生成タイマー [アイテム, 敵, 砲台][経過, 間隔]
  private float[][] timers;
  // オプション取得数
  private int[] collectCounts;
  // コンボ数
  private int[] combos;
  /**
   * One entry per item-kind slot, matching collectCounts and combos. An entry is set once that
   * slot's combo reaches 5, and at the end of the play each set entry becomes a saved "Conti"
   * flag.
   */
  private boolean[] comboOver;
  // パーティクル
  private ParticlePool particles;

  // オブジェクト管理
  private ArrayList backgrounds;    // 空
  private ArrayList players;        // プレイヤー
  /**
   * Index order matters: findTouchedButton and onTouch treat 0 as left, 1 as right, 2 as fire, 3
   * as jump and 4 as pause, matching ButtonSprite kinds 5 to 9 added in onShow.
   */
  private ArrayList buttons;        // ボタン
  private ArrayList grounds;        // グラウンド
  /**
   * The player and enemies can both land on these, but each landing loop tests only the first
   * candidate platform in the list.
   */
  private ArrayList platforms;      // 砲台プラットホーム
  private ArrayList items;          // オプション
  /**
   * Random spawning stops while this list holds 3 or more enemies.
   */
  private ArrayList enemies;        // 敵キャラ
  /**
   * findTouchedButton adds a shot only while fewer than 3 are alive.
   */
  private ArrayList fireballs;      // 火炎
  private ArrayList enemyBullets;   // 敵キャラ弾
  private ArrayList explosions;     // 爆発エフェクト
  private ArrayList gauges;         // プレイヤーゲージ
  private ArrayList uiSprites;      // HUD
  /**
   * List of the lists above, in the order onShow adds them. Update and draw walk it in that order,
   * so later lists draw on top, with the HUD last.
   */
  private ArrayList layers;

  /**
   * The constructor reads the static world, so setWorld must be called before construction. The
   * final scrollBonus does not follow later world changes in endless mode.
   */
  public StageScreen()
  {
    screenType = 5;
    // World 4 gives 1.0, world 5 gives 1.5, and any other world gives 2.0.
    scrollBonus = 4 == world ? 1.0f : 5 == world ? 1.5f : 2.0f;
    // The timers are three pairs of [distance so far, spawn interval] for items, enemies and
    // platforms. All start at zero.
    timers = new float[3][];
    for(int i = 0; i < timers.length; ++i)
    {
      timers[i] = new float[2];
    }
    // Five slots per array. They are indexed by collected item kinds 0, 1 and 2 directly, and
    // kinds 4 and 5 use slots 3 and 4.
    collectCounts = new int[5];
    combos = new int[5];
    comboOver = new boolean[5];
    particles = new ParticlePool(context);
    backgrounds = new ArrayList<>();
    players = new ArrayList<>();
    buttons = new ArrayList<>();
    grounds = new ArrayList<>();
    platforms = new ArrayList<>();
    items = new ArrayList<>();
    enemies = new ArrayList<>();
    fireballs = new ArrayList<>();
    enemyBullets = new ArrayList<>();
    explosions = new ArrayList<>();
    gauges = new ArrayList<>();
    uiSprites = new ArrayList<>();
    layers = new ArrayList<>();
  }

  /**
   * ボタンの押し下げ判定
   * @param touchX
   * @param touchY
   */
  private ButtonSprite findTouchedButton(float touchX, float touchY)
  {
    // No button reacts until beginPlay clears idle. Hit tests run in index order and the first
    // button containing the point wins.
    if(idle)
    {
      return null;
    }
    else if(((GameObject)buttons.get(0)).containsPoint(touchX, touchY))
    {
      // The action fires only if no other finger already holds this button. The button is still
      // returned so the caller maps the new pointer to it, and the "on" texture is set even when
      // paused or finished.
      if(!pointerMap.containsValue(buttons.get(0)))
      {
        if(!paused && !finished)
        {
          // Turning left mirrors the hit offset around the origin. For example, left -0.1 and
          // right 0.3 become left -0.3 and right 0.1. It also sets flag 32 and rotation -180.
          if(!player.isFlipped())
          {
            float oldLeft = player.getHitOffset().left;
            player.getHitOffset().left = -player.getHitOffset().right;
            player.getHitOffset().right = -oldLeft;
            player.setFlipped(true);
            player.addFlag(32);
            player.setRotation(-180.0f);
          }
          // Flag 8 is held while left is pressed. Releasing in onTouch clears it and restores flag
          // 1, which is cleared here.
          player.addFlag(8);
          player.removeFlag(16);
          player.removeFlag(1);
        }
        ((GameObject)buttons.get(0)).setTexture(TextureCache.getTexture(R.drawable.btn_left_on));
      }
      return (ButtonSprite)buttons.get(0);
    }
    else if(((GameObject)buttons.get(1)).containsPoint(touchX, touchY))
    {
      if(!pointerMap.containsValue(buttons.get(1)))
      {
        if(!paused && !finished)
        {
          // Pressing right while facing left undoes the mirroring done for left and resets
          // rotation to 0.
          if(player.isFlipped())
          {
            float oldLeft = player.getHitOffset().left;
            player.getHitOffset().left = -player.getHitOffset().right;
            player.getHitOffset().right = -oldLeft;
            player.setFlipped(false);
            player.addFlag(32);
            player.setRotation(0.0f);
          }
          // Flag 16 is the right-hand counterpart of flag 8. Elsewhere it also decides whether the
          // background scrolls.
          player.addFlag(16);
          player.removeFlag(8);
          player.removeFlag(1);
        }
        ((GameObject)buttons.get(1)).setTexture(TextureCache.getTexture(R.drawable.btn_right_on));
      }
      return (ButtonSprite)buttons.get(1);
    }
    else if(((GameObject)buttons.get(2)).containsPoint(touchX, touchY))
    {
      if(!pointerMap.containsValue(buttons.get(2)))
      {
        // 同時に出せる火炎は3発まで
        if(!paused && !finished && 3 > fireballs.size())
        {
          // Shot speed is 0.02 per frame along the facing. A left-moving shot gets rotation 180 so
          // its sprite faces the way it travels.
          Vector2 velocity = new Vector2(player.isFlipped() ? -0.02f : 0.02f, 0.0f);
          float rotation = 0.0f < velocity.x ? 0.0f : 180.0f;
          int nextState = player.getNextState();
          int playerStage = player.getStage();
          Vector2 spawnPos = new Vector2(player.getPosition());
          // At rotation -180, which is below -90, the shot starts 0.05 behind the player's x.
          // Otherwise it starts 0.1 ahead.
          spawnPos.x += -90.0f > player.getRotation() ? -0.05f : 0.1f;
          fireballs.add(new Fireball(context, nextState, playerStage, spawnPos, velocity, rotation));
          // Exactly one of flags 64, 256 or 512 is chosen from the player's state, or none when
          // the player is standing without flag 1 or 1024. Releasing fire clears all three.
          if(player.hasFlag(1))
          {
            player.addFlag(64);
          }
          else if(!player.hasFlag(8) && !player.hasFlag(16))
          {
            if(player.hasFlag(1024))
            {
              player.addFlag(256);
            }
          }
          else if(player.hasFlag(1024))
          {
            player.addFlag(256);
          }
          else
          {
            player.addFlag(512);
          }
          SoundManager.playSound(5);
        }
        ((GameObject)buttons.get(2)).setTexture(TextureCache.getTexture(R.drawable.btn_fire_on));
      }
      return (ButtonSprite)buttons.get(2);
    }
    else if(((GameObject)buttons.get(3)).containsPoint(touchX, touchY))
    {
      if(!pointerMap.containsValue(buttons.get(3)))
      {
        // A jump is refused once powered. The first press sets flag 1024, and a second press while
        // 1024 is still set marks the player powered, so a third press does nothing until a
        // landing in updateCollisions clears both.
        if(!paused && !finished && !player.isPowered())
        {
          player.resetJump();
          if(player.hasFlag(1024))
          {
            player.setPowered(true);
          }
          player.addFlag(1024);
          player.removeFlag(1);
          player.addFlag(2);
          SoundManager.playSound(6);
        }
        ((GameObject)buttons.get(3)).setTexture(TextureCache.getTexture(R.drawable.btn_jump_on));
      }
      return (ButtonSprite)buttons.get(3);
    }
    else if(((GameObject)buttons.get(4)).containsPoint(touchX, touchY))
    {
      if(!pointerMap.containsValue(buttons.get(4)))
      {
        // Pause toggles even after idle is cleared but not once finished. Pausing stamps the
        // stopwatch, and resuming adds the time since that stamp, for example 4000 for a 4-second
        // pause.
        if(!finished)
        {
          paused = !paused;
          if(paused)
          {
            stopwatch.markStamp();
          }
          else if(0L != stopwatch.getStampTime())
          {
            // ポーズ中の時間を加算
            stopwatch.addTime(System.currentTimeMillis() - stopwatch.getStampTime());
          }
        }
        ((GameObject)buttons.get(4)).setTexture(TextureCache.getTexture(R.drawable.btn_pause_on));
      }
      return (ButtonSprite)buttons.get(4);
    }
    else
    {
      // Touches outside all five buttons are not tracked.
      return null;
    }
  }

  /**
   * onShow reads mode, world and stage, and the constructor reads world, so these setters must run
   * before those calls.
   */
  public static void setMode(int value) {
      mode = value;
  }

  public static void setStage(int value) {
      stage = value;
  }

  public static void setWorld(int value) {
      world = value;
  }

  /**
   * Holds the running score during play. At the end it is replaced by the clamped value shown on
   * screen.
   */
  public static float getScore() {
      return score;
  }

  public static int getStage() {
      return stage;
  }

  public static int getWorld() {
      return world;
  }

  /**
   * 1 means cleared, 0 means failed in mode 0, and 2 means failed in any other mode.
   */
  public static int getResult() {
      return result;
  }

  /**
   * Elapsed time from ElapsedTimer 1, set only on a clear. onShow resets it to 0.
   */
  public static long getRecordTime() {
      return recordTime;
  }

  /**
   * Becomes true once a boss or goal item has spawned. From then on ground, items and enemies stop
   * scrolling sideways, no further boss or goal spawns, and the scroll bonus stops.
   */
  public static boolean isScrollLocked() {
      return scrollLocked;
  }

  /**
   * Called at the end of every unpaused, non-idle frame. It lands the player and enemies, applies
   * fireball hits, fires enemy volleys, kills the player on contact or bullet hits, shifts the
   * world so the player stands on what it landed on, and collects items.
   */
  private void updateCollisions()
  {
    // プレイヤーとグラウンドの着地判定
    boolean checked = false;
    // offset is how far the world must drop so the player's feet meet a surface. One value is
    // applied to grounds, enemies, platforms and items after all tests.
    boolean notOnGround = true;
    float offset = 0.0f;
    for(int i = 0; i < grounds.size(); ++i)
    {
      Ground block = (Ground)grounds.get(i);
      if(!checked)
      {
        // The player moves vertically here only while heightGap is 0 or less. Otherwise
        // updateSprites moves the world by the player's y velocity instead. The checked flag
        // limits this to once per call, and it is skipped when the grounds list is empty.
        if(0.0f >= background.getHeightGap())
        {
          player.getPosition().y += player.getVelocity().y;
          player.updateHitBox();
        }
        checked = true;
      }
      // As used here, a hit box stores left and top, with width in right and height in bottom, and
      // y grows upward. Blocks wholly behind the player are skipped, and so is every block while
      // the player rises.
      if(player.getHitBox().left > block.getHitBox().left + block.getHitBox().right || 0.0f < player.getVelocity().y)
      {
        continue;
      }
      // The first two tests catch the player's left or right edge strictly inside the block's
      // span. The third compares the normalized directions between the two boxes' corners through
      // getScaledX.
      Vector2 leftEdgeDir = new Vector2(block.getHitBox().left - player.getHitBox().left, block.getHitBox().top - player.getHitBox().top);
      leftEdgeDir.normalize();
      Vector2 rightEdgeDir = new Vector2(
          block.getHitBox().left + block.getHitBox().right - (player.getHitBox().left + player.getHitBox().right),
          block.getHitBox().top + block.getHitBox().bottom - (player.getHitBox().top + player.getHitBox().bottom));
      rightEdgeDir.normalize();
      float leftEdgeX = leftEdgeDir.getScaledX(1.0f);
      float rightEdgeX = rightEdgeDir.getScaledX(-1.0f);
      if(((player.getHitBox().left > block.getHitBox().left) && (player.getHitBox().left < block.getHitBox().left + block.getHitBox().right))
          || ((player.getHitBox().left + player.getHitBox().right > block.getHitBox().left) && (player.getHitBox().left + player.getHitBox().right < block.getHitBox().left + block.getHitBox().right))
          || (0.0f <= leftEdgeX && 0.0f <= rightEdgeX))
      {
        // The feet are at top minus height. Example: block top -0.4 and height 0.2, player top
        // -0.25 and height 0.2, so the feet are at -0.45. That is at or below -0.4 and above -0.6,
        // so the player lands.
        if(player.getHitBox().top - player.getHitBox().bottom <= block.getHitBox().top && (player.getHitBox().top - player.getHitBox().bottom > block.getHitBox().top - block.getHitBox().bottom))
        {
          // With that example the offset is -0.4 - (-0.45) = 0.05. The world later drops by 0.05,
          // so the block top moves to -0.45, under the feet.
          offset = block.getHitBox().top - (player.getHitBox().top - player.getHitBox().bottom);
          player.getVelocity().y = 0.0f;
          player.removeFlag(2);
          player.removeFlag(1024);
          // Flag 1 is restored only when the player is not dead (flag 8192) and neither direction
          // button is held.
          if(!player.hasFlag(8192) && !player.hasFlag(8) && !player.hasFlag(16))
          {
            player.addFlag(1);
          }
          player.setPowered(false);
          notOnGround = false;
        }
      }
      // Only the first block that is not wholly behind the player is examined each frame, whether
      // or not it landed the player.
      break;
    }

    // プレイヤーと砲台の着地判定
    boolean notOnPlatform = true;
    for(Object object : platforms)
    {
      GameObject platform = (GameObject)object;
      // Unlike the ground test, a y velocity of exactly 0 also skips, so a platform is tested only
      // while the player falls.
      if(player.getHitBox().left > platform.getHitBox().left + platform.getHitBox().right || 0.0f <= player.getVelocity().y)
      {
        continue;
      }
      if(((player.getHitBox().left > platform.getHitBox().left) && (player.getHitBox().left < platform.getHitBox().left + platform.getHitBox().right))
          || ((player.getHitBox().left + player.getHitBox().right > platform.getHitBox().left) && (player.getHitBox().left + player.getHitBox().right < platform.getHitBox().left + platform.getHitBox().right)))
      {
        if(player.getHitBox().top - player.getHitBox().bottom <= platform.getHitBox().top && (player.getHitBox().top - player.getHitBox().bottom > platform.getHitBox().top - platform.getHitBox().bottom))
        {
          offset = platform.getHitBox().top - (player.getHitBox().top - player.getHitBox().bottom);
          player.removeFlag(2);
          player.removeFlag(1024);
          if(!player.hasFlag(8192) && !player.hasFlag(8) && !player.hasFlag(16))
          {
            player.addFlag(1);
          }
          player.setPowered(false);
          // A platform landing leaves the y velocity alone. Instead it nudges the player up by
          // 0.00098 and refreshes the hit box.
          player.getPosition().y += 0.00098f;
          player.updateHitBox();
          notOnPlatform = false;
        }
        else
        {
          notOnPlatform = true;
        }
      }
      else
      {
        notOnPlatform = true;
      }
      // As with grounds, only the first candidate platform is examined.
      break;
    }

    boolean enemyNotOnPlatform = true;
    for(int i = 0; i < enemies.size(); ++i)
    {
      Enemy enemy = (Enemy)enemies.get(i);
      for(int j = 0; j < fireballs.size(); ++j)
      {
        LatchSprite fireball = (LatchSprite)fireballs.get(j);
        float damageScale = 1.0f;
        if(fireball.collidesWith(enemy))
        {
          // At stages below 3 a shot vanishes on its first hit. At stage 3 it stays and can hit
          // again.
          if(3 > player.getStage())
          {
            fireballs.remove(j);
          }
          float damage = 0.0f;
          // Stage 1 deals 1.0 and sets interval 120, stage 2 deals 1.15 and 150, stage 3 deals 1.3
          // and 180. Any other stage deals 0 and leaves the interval unchanged.
          switch(player.getStage())
          {
          case 1:
            damage = 1.0f;
            enemy.setInterval(120);
            break;
          case 2:
            damage = 1.15f;
            enemy.setInterval(150);
            break;
          case 3:
            damage = 1.3f;
            enemy.setInterval(180);
            break;
          default:
            break;
          }
          // Next state 0 pairs with explosion 0 and flag 2048; state 1 pairs with explosion 1 and
          // flag 4096. A boss takes damage once per fireball, because arm() marks the
          // fireball as spent.
          if(0 == player.getNextState())
          {
            // Flag 2048 marks an enemy already struck by a state-0 shot, so it gets only one
            // explosion.
            if(!enemy.hasFlag(2048))
            {
              explosions.add(new Explosion(context, 0, player.getStage(), enemy));
            }
            if(enemy.isBoss())
            {
              if(!fireball.isArmed())
              {
                if(5 == world)
                {
                  damageScale = 1.5f;
                }
                // Example: stage 2 in world 5 with state 0 lowers health by 1.5 * 1.15 = 1.725 and
                // the gauge by 1.15.
                enemy.setHealth(enemy.getHealth() - damageScale * damage);
                fireball.arm();
                lifeGauge.setProgress(lifeGauge.getProgress() - damage);
              }
            }
            else
            {
              // An enemy other than a boss is not damaged. It gets flag 2048 or 4096, and those
              // flags stop both a second explosion and contact kills on the player.
              enemy.resetTimer();
              enemy.removeFlag(1);
              enemy.removeFlag(4);
              enemy.removeFlag(1024);
              enemy.removeFlag(64);
              enemy.addFlag(2048);
            }
          }
          else if(1 == player.getNextState())
          {
            if(!enemy.hasFlag(4096))
            {
              explosions.add(new Explosion(context, 1, player.getStage(), enemy));
            }
            if(enemy.isBoss())
            {
              if(!fireball.isArmed())
              {
                // The state-1 bonus applies in world 7 instead. Example: stage 3 there takes 1.5 *
                // 1.3 = 1.95 health and lowers the gauge by 1.3.
                if(7 == world)
                {
                  damageScale = 1.5f;
                }
                enemy.setHealth(enemy.getHealth() - damageScale * damage);
                fireball.arm();
                lifeGauge.setProgress(lifeGauge.getProgress() - damage);
              }
            }
            else
            {
              enemy.resetTimer();
              enemy.removeFlag(1);
              enemy.removeFlag(4);
              enemy.removeFlag(1024);
              enemy.removeFlag(64);
              enemy.addFlag(4096);
            }
          }
        }
      }
      // 敵の攻撃
      if(enemy.isHit() || enemy.isCollected())
      {
        Vector2 position = new Vector2();
        Vector2 velocity = new Vector2();
        switch(world)
        {
        case 5:
          switch(enemy.getType())
          {
          case 3:
            // The bullet starts 0.2 right of and 0.2 below the enemy.
            position.set(enemy.getPosition().x + 0.2f, enemy.getPosition().y - 0.2f);
            velocity.x = -0.02f;
            enemyBullets.add(new EnemyBullet(context, 0, position, velocity));
            break;
          case 6:
            position.set(enemy.getPosition().x + 0.2f, enemy.getPosition().y - 0.2f);
            float rotation = enemy.getRotation();
            velocity.set(0.05f, 0.0f);
            // Type 6 shoots at 0.05 sideways. Below rotation 90, for example at 0, the speed is
            // negated to -0.05. When isCollected it fires two kind-2 shots dropping at 0.025 and
            // 0.085; otherwise two kind-1 shots, one level and one dropping at 0.05.
            if(90.0f > rotation)
            {
              velocity.x = -velocity.x;
            }
            if(enemy.isCollected())
            {
              velocity.y = -0.025f;
              enemyBullets.add(new EnemyBullet(context, 2, position, velocity));
              velocity.y = -0.085f;
              enemyBullets.add(new EnemyBullet(context, 2, position, velocity));
              break;
            }
            velocity.y = 0.0f;
            enemyBullets.add(new EnemyBullet(context, 1, position, velocity));
            velocity.y = -0.05f;
            enemyBullets.add(new EnemyBullet(context, 1, position, velocity));
            break;
          default:
            break;
          }
          break;
        case 6:
          switch(enemy.getType())
          {
          case 3:
            position.set(enemy.getPosition().x + 0.2f, enemy.getPosition().y - 0.2f);
            velocity.x = -0.025f;
            enemyBullets.add(new EnemyBullet(context, 5, position, velocity));
            break;
          case 7:
            // Flag 64 wins over 128. Flag 64 fires a kind-6 shot, which updateSprites later splits
            // four ways. Flag 128 fires a kind-8 shot with a small downward drift.
            if(enemy.hasFlag(64))
            {
              position.set(enemy.getPosition().x + 0.3f, enemy.getPosition().y - 0.3f);
              velocity.x = -0.025f;
              enemyBullets.add(new EnemyBullet(context, 6, position, velocity));
              break;
            }
            if(enemy.hasFlag(128))
            {
              position.set(enemy.getPosition().x + 0.1f, enemy.getPosition().y - 0.2f);
              velocity.set(-0.025f, -0.0035f);
              enemyBullets.add(new EnemyBullet(context, 8, position, velocity));
            }
            break;
          default:
            break;
          }
          break;
        default:
          break;
        }
        enemy.clearHit();
        enemy.clearCollected();
      }
      // Contact kills the player unless Scene.debugMode is set, the player is already dead, or the
      // enemy carries flag 2048 or 4096.
      if(!Scene.debugMode && !player.isDead() && enemy.collidesWith(player) && !enemy.hasFlag(2048) && !enemy.hasFlag(4096))
      {
        // The same death sequence is used for bullet hits and time-up: clear the flags, set dead
        // flag 8192 and airborne flag 2, call die, and play sound 7.
        player.clearFlags();
        player.addFlag(8192);
        player.addFlag(2);
        player.die();
        SoundManager.playSound(7);
      }
      // 敵とグラウンド・砲台の着地判定
      for(Object object : grounds)
      {
        GameObject block = (GameObject)object;
        // Type-2 enemies never land on ground. An enemy already falling (flag 2) moves by its own
        // y velocity before the test.
        if(2 != enemy.getType() && !(enemy.getHitBox().left > block.getHitBox().left + block.getHitBox().right))
        {
          if(enemy.hasFlag(2))
          {
            enemy.getPosition().y += enemy.getVelocity().y;
            enemy.updateHitBox();
          }
          Vector2 leftEdgeDir = new Vector2(block.getHitBox().left - enemy.getHitBox().left, block.getHitBox().top - enemy.getHitBox().top);
          leftEdgeDir.normalize();
          Vector2 rightEdgeDir = new Vector2(block.getHitBox().left + block.getHitBox().right - (enemy.getHitBox().left + enemy.getHitBox().right),
              block.getHitBox().top + block.getHitBox().bottom - (enemy.getHitBox().top + enemy.getHitBox().bottom));
          rightEdgeDir.normalize();
          float leftEdgeX = leftEdgeDir.getScaledX(1.0f);
          float rightEdgeX = rightEdgeDir.getScaledX(-1.0f);
          boolean offGround;
          if(((enemy.getHitBox().left > block.getHitBox().left) && (enemy.getHitBox().left < block.getHitBox().left + block.getHitBox().right))
              || ((enemy.getHitBox().left + enemy.getHitBox().right > block.getHitBox().left) && (enemy.getHitBox().left + enemy.getHitBox().right < block.getHitBox().left + block.getHitBox().right))
              || (0.0f <= leftEdgeX && 0.0f <= rightEdgeX))
          {
            if(enemy.getHitBox().top - enemy.getHitBox().bottom <= block.getHitBox().top
                && enemy.getHitBox().top - enemy.getHitBox().bottom > block.getHitBox().top - block.getHitBox().bottom)
            {
              // The enemy snaps to the block from the block top, its hit height and its hit-offset
              // top, and its falling flags are cleared.
              enemy.getPosition().y = block.getHitBox().top + (enemy.getHitBox().bottom - enemy.getHitOffset().top);
              enemy.removeFlag(1024);
              enemy.removeFlag(2);
              offGround = false;
            }
            else
            {
              offGround = true;
            }
          }
          else
          {
            offGround = true;
          }
          enemy.updateHitBox();
          // The platform test is nested in the ground loop, so it runs only for the first ground
          // not wholly behind the enemy.
          for(Object object2 : platforms)
          {
            GameObject platform = (GameObject)object2;
            if(enemy.getHitBox().left > platform.getHitBox().left + platform.getHitBox().right || 0.0f < enemy.getVelocity().y)
            {
              continue;
            }
            if(((enemy.getHitBox().left > platform.getHitBox().left) && (enemy.getHitBox().left < platform.getHitBox().left + platform.getHitBox().right))
                || ((enemy.getHitBox().left + enemy.getHitBox().right > platform.getHitBox().left) && (enemy.getHitBox().left + enemy.getHitBox().right < platform.getHitBox().left + platform.getHitBox().right)))
            {
              if(enemy.getHitBox().top - enemy.getHitBox().bottom <= platform.getHitBox().top
                  && enemy.getHitBox().top - enemy.getHitBox().bottom > platform.getHitBox().top - platform.getHitBox().bottom)
              {
                enemy.getPosition().y = platform.getHitBox().top + (enemy.getHitBox().bottom - enemy.getHitOffset().top);
                enemy.removeFlag(1024);
                enemy.removeFlag(2);
                enemy.updateHitBox();
                enemyNotOnPlatform = false;
              }
              else
              {
                enemyNotOnPlatform = true;
              }
            }
            else
            {
              enemyNotOnPlatform = true;
            }
            break;
          }
          // An enemy falls (flag 2) only when neither the ground nor the platform held it.
          if(offGround && enemyNotOnPlatform)
          {
            enemy.addFlag(2);
          }
          // Only one ground per enemy is examined.
          break;
        }
      }
    }

    // Bullets kill only outside debug mode and only while the player is alive. A bullet that hits
    // is removed.
    if(!Scene.debugMode && !player.isDead())
    {
      for(int i = 0; i < enemyBullets.size(); ++i)
      {
        if(((EnemyBullet)enemyBullets.get(i)).collidesWith(player))
        {
          enemyBullets.remove(i);
          player.clearFlags();
          player.addFlag(8192);
          player.addFlag(2);
          player.die();
          SoundManager.playSound(7);
        }
      }
    }

    // Applies the landing offset to the world. Fireballs and enemy bullets are not shifted.
    for(Object object : grounds)
    {
      ((GameObject)object).getPosition().y -= offset;
    }
    for(Object object : enemies)
    {
      ((GameObject)object).getPosition().y -= offset;
    }
    for(Object object : platforms)
    {
      ((GameObject)object).getPosition().y -= offset;
    }
    for(Object object : items)
    {
      ((GameObject)object).getPosition().y -= offset;
    }

    // With no surface under it, the player is marked airborne (flag 2) for the next frame.
    if(notOnGround && notOnPlatform)
    {
      player.addFlag(2);
    }

    // Touching a living item as a living player calls kill on it, and sound 3 plays even when the
    // player is dead. A killed item flies to the stopwatch at 0.04 per frame and is scored and
    // removed on arrival.
    for(int i = 0; i < items.size(); ++i)
    {
      Item option = (Item)items.get(i);
      if(option.isDead())
      {
        // 取得したアイテムはストップウォッチへ向かって移動
        Vector2 velocity = new Vector2(stopwatch.getHitBox().left - option.getHitBox().left, stopwatch.getHitBox().top - option.getHitBox().top);
        velocity.normalize();
        option.getPosition().x += velocity.x * 0.04f;
        option.getPosition().y += velocity.y * 0.04f;
        option.updateHitBox();
        if(stopwatch.collidesWith(option))
        {
          Random rand = GameScene.getRandom();
          for(int temp = 0; temp < 40; ++temp)
          {
            // Forty particles burst from the item's center, each with x and y speeds in [-0.005,
            // 0.005) and a size in [0, 0.2).
            float x = option.getPosition().x + option.getSize().x / 2.0f;
            float y = option.getPosition().y - option.getSize().y / 2.0f;
            float vx = 0.01f * (rand.nextFloat() - 0.5f);
            float vy = 0.01f * (rand.nextFloat() - 0.5f);
            float size = 0.2f * rand.nextFloat();
            particles.spawn(x, y, vx, vy, size);
          }
          stopwatch.setBonusSeconds(stopwatch.getBonusSeconds() + option.getValue());
          // ボーナス
          score += option.getBonus();
          // Kinds 0 to 2 count in slots 0 to 2, kind 3 only sets goalReached, and kinds 4 and 5
          // use slots 3 and 4. A combo survives only if no other slot is nonzero. Example: combos
          // {2,0,0,0,0} and collecting kind 1 give {0,1,0,0,0}.
          switch(option.getKind())
          {
          case 0:
          {
            collectCounts[0]++;
            boolean flag = false;
            for(int temp = 0; temp < combos.length; ++temp)
            {
              if(0 != temp && 0 < combos[temp])
              {
                flag = true;
              }
            }
            if(flag)
            {
              for(int temp = 0; temp < combos.length; ++temp)
              {
                combos[temp] = 0;
              }
            }
            // コンボ
            combos[0]++;
            break;
          }
          case 1:
          {
            collectCounts[1]++;
            boolean flag = false;
            for(int temp = 0; temp < combos.length; ++temp)
            {
              if(1 != temp && 0 < combos[temp])
              {
                flag = true;
              }
            }
            if(flag)
            {
              for(int temp = 0; temp < combos.length; ++temp)
              {
                combos[temp] = 0;
              }
            }
            combos[1]++;
            break;
          }
          case 2:
          {
            collectCounts[2]++;
            boolean flag = false;
            for(int temp = 0; temp < combos.length; ++temp)
            {
              if(2 != temp && 0 < combos[temp])
              {
                flag = true;
              }
            }
            if(flag)
            {
              for(int temp = 0; temp < combos.length; ++temp)
              {
                combos[temp] = 0;
              }
            }
            combos[2]++;
            break;
          }
          case 3:
            goalReached = true;
            break;
          case 4:
          {
            int value;
            // In state 0, kind 4 raises stage 1 to 2 and any other stage to 3, adding a gauge at
            // -1.15 + 0.1 * (stage - 1), which is -1.05 or -0.95. In state 1 it restarts at stage
            // 1 with one gauge at -1.15.
            if(0 == player.getNextState())
            {
              if(1 == player.getStage())
              {
                value = 2;
              }
              else
              {
                value = 3;
              }
              gauges.add(new GaugeSprite(context, 0, -1.15f + 0.1f * (value - 1)));
            }
            else
            {
              value = 1;
              gauges.clear();
              gauges.add(new GaugeSprite(context, 0, -1.15f));
            }
            player.setStage(value);
            player.setNextState(0);
            collectCounts[3]++;
            boolean flag = false;
            for(int temp = 0; temp < combos.length; ++temp)
            {
              if(3 != temp && 0 < combos[temp])
              {
                flag = true;
              }
            }
            if(flag)
            {
              for(int temp = 0; temp < combos.length; ++temp)
              {
                combos[temp] = 0;
              }
            }
            combos[3]++;
            break;
          }
          case 5:
          {
            int value;
            // Kind 5 mirrors kind 4 for state 1. Coming from state 0 it resets to stage 1 with a
            // single kind-1 gauge, and staying in state 1 raises the stage.
            if(0 == player.getNextState())
            {
              value = 1;
              gauges.clear();
              gauges.add(new GaugeSprite(context, 1, -1.15f));
            }
            else
            {
              if(1 == player.getStage())
              {
                value = 2;
              }
              else
              {
                value = 3;
              }
              gauges.add(new GaugeSprite(context, 1, -1.15f + 0.1f * (value - 1)));
            }
            player.setStage(value);
            player.setNextState(1);
            collectCounts[4]++;
            boolean flag = false;
            for(int temp = 0; temp < combos.length; ++temp)
            {
              if(4 != temp && 0 < combos[temp])
              {
                flag = true;
              }
            }
            if(flag)
            {
              for(int temp = 0; temp < combos.length; ++temp)
              {
                combos[temp] = 0;
              }
            }
            combos[4]++;
            break;
          }
          default:
            break;
          }
          items.remove(i);
        }
      }
      else if(player.collidesWith(option))
      {
        if(!player.isDead())
        {
          option.kill();
        }
        SoundManager.playSound(3);
      }
    }
  }

  @Override
  public final void onInit()
  {
    // The inflated layout is added over the existing content. Its getReady view must be cached
    // here before onShow sets its image.
    View view = View.inflate(context, R.layout.main, null);
    activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    readyImages = new ImageView[1];
    readyImages[0] = (ImageView)activity.findViewById(R.id.getReady);
  }

  @Override
  public final boolean onTouch(float pixelX, float pixelY, MotionEvent event)
  {
    // The pointer index comes from the action bits, and pointerMap maps each pointer id to the one
    // button it holds, so several fingers can press different buttons.
    int action = event.getAction() & MotionEvent.ACTION_MASK;
    int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >>> MotionEvent.ACTION_POINTER_ID_SHIFT;
    int pointerId = event.getPointerId(pointerIndex);
    switch(action)
    {
    case MotionEvent.ACTION_DOWN:
    case MotionEvent.ACTION_POINTER_DOWN:
    {
      // Pixels map to world units: x spans -1.5 to 1.5 and y spans 1 at the top to -1 at the
      // bottom. Example: on 1280x720, (640, 180) becomes (0.0, 0.5).
      ButtonSprite button = findTouchedButton(event.getX(pointerIndex) / SceneRenderer.screenSize.x * 3.0f - 1.5f,
          event.getY(pointerIndex) / SceneRenderer.screenSize.y * -2.0f + 1.0f);
      if(button != null)
      {
        pointerMap.put(pointerId, button);
      }
      break;
    }
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_POINTER_UP:
      // A release undoes the button's effect only when no other finger still holds the same
      // button.
      if(pointerMap.containsKey(pointerId))
      {
        ButtonSprite button = (ButtonSprite)pointerMap.get(pointerId);
        pointerMap.remove(Integer.valueOf(pointerId));
        // Releasing left or right clears its direction flag and restores idle flag 1, releasing
        // fire clears the three fire flags, and jump and pause only restore their textures. After
        // finished, only textures change.
        if(button == buttons.get(0))
        {
          if(!pointerMap.containsValue(buttons.get(0)))
          {
            if(!finished)
            {
              player.removeFlag(8);
              player.addFlag(1);
            }
            ((GameObject)buttons.get(0)).setTexture(TextureCache.getTexture(R.drawable.btn_left));
          }
        }
        else if(button == buttons.get(1))
        {
          if(!pointerMap.containsValue(buttons.get(1)))
          {
            if(!finished)
            {
              player.removeFlag(16);
              player.addFlag(1);
            }
            ((GameObject)buttons.get(1)).setTexture(TextureCache.getTexture(R.drawable.btn_right));
          }
        }
        else if(button == buttons.get(2))
        {
          if(!pointerMap.containsValue(buttons.get(2)))
          {
            if(!finished)
            {
              player.removeFlag(64);
              player.removeFlag(512);
              player.removeFlag(256);
            }
            ((GameObject)buttons.get(2)).setTexture(TextureCache.getTexture(R.drawable.btn_fire));
          }
        }
        else if(button == buttons.get(3))
        {
          if(!pointerMap.containsValue(buttons.get(3)))
          {
            ((GameObject)buttons.get(3)).setTexture(TextureCache.getTexture(R.drawable.btn_jump));
          }
        }
        else if(button == buttons.get(4) && !pointerMap.containsValue(buttons.get(4)))
        {
          ((GameObject)buttons.get(4)).setTexture(TextureCache.getTexture(R.drawable.btn_pause));
        }
      }
      break;
    case MotionEvent.ACTION_MOVE:
    {
      // Every pointer is rechecked. A finger that slides off its button releases it as on lift,
      // and a finger holding nothing is hit-tested again, so sliding onto another button presses
      // it.
      int pointerCount = event.getPointerCount();
      for(int i = 0; i < pointerCount; ++i)
      {
        int id = event.getPointerId(i);
        float px = event.getX(i) / SceneRenderer.screenSize.x * 3.0f - 1.5f;
        float py = event.getY(i) / SceneRenderer.screenSize.y * -2.0f + 1.0f;
        if(pointerMap.containsKey(id))
        {
          ButtonSprite heldButton = (ButtonSprite)pointerMap.get(id);
          if(!heldButton.containsPoint(px, py))
          {
            pointerMap.remove(Integer.valueOf(id));
            // The slide-off release also needs the play not to be finished. When finished, the
            // held texture is not restored here.
            if(!pointerMap.containsValue(heldButton) && !finished)
            {
              if(heldButton == buttons.get(0))
              {
                player.removeFlag(8);
                player.addFlag(1);
                ((GameObject)buttons.get(0)).setTexture(TextureCache.getTexture(R.drawable.btn_left));
              }
              if(heldButton == buttons.get(1))
              {
                player.removeFlag(16);
                player.addFlag(1);
                ((GameObject)buttons.get(1)).setTexture(TextureCache.getTexture(R.drawable.btn_right));
              }
              else if(heldButton == buttons.get(2))
              {
                player.removeFlag(64);
                player.removeFlag(512);
                player.removeFlag(256);
                ((GameObject)buttons.get(2)).setTexture(TextureCache.getTexture(R.drawable.btn_fire));
              }
              else if(heldButton == buttons.get(3))
              {
                ((GameObject)buttons.get(3)).setTexture(TextureCache.getTexture(R.drawable.btn_jump));
              }
              else if(heldButton == buttons.get(4))
              {
                ((GameObject)buttons.get(4)).setTexture(TextureCache.getTexture(R.drawable.btn_pause));
              }
            }
          }
        }
        if(!pointerMap.containsKey(id))
        {
          ButtonSprite touchedButton = findTouchedButton(px, py);
          if(touchedButton != null)
          {
            pointerMap.put(id, touchedButton);
          }
        }
      }
      break;
    }
    default:
      // Other actions are reported as unhandled and skip the base handler.
      return false;
    }
    return super.onTouch(pixelX, pixelY, event);
  }

  @Override
  public final void onEnter()
  {
    super.onEnter();
    // The previous player is stopped and released before a world track replaces it. Only worlds 4,
    // 5 and 6 get a new player.
    bgmPlayer.stop();
    bgmPlayer.releasePlayer();
    switch(world)
    {
    case 4:
      bgmPlayer = new BgmPlayer(context, R.raw.bgm_forest);
      break;
    case 5:
      bgmPlayer = new BgmPlayer(context, R.raw.bgm_snow);
      break;
    case 6:
      bgmPlayer = new BgmPlayer(context, R.raw.bgm_cave);
      break;
    default:
      break;
    }
    mainHandler.sendEmptyMessageDelayed(0, 300L);
    // On return to the screen, the time since the stamp taken in onPause is added back, in the
    // same way as resuming from pause.
    if(stopwatch != null && 0L != stopwatch.getStampTime())
    {
      stopwatch.addTime(System.currentTimeMillis() - stopwatch.getStampTime());
    }
  }

  @Override
  public final void drawSprites(GL10 gl)
  {
    // Layers draw in list order. The stopwatch then draws over them, and particles draw last
    // before the pause shade.
    super.drawSprites(gl);
    if(layers != null)
    {
      for(int i = 0; i < layers.size(); ++i)
      {
        ArrayList array = (ArrayList)layers.get(i);
        for(int j = 0; j < array.size(); ++j)
        {
          ((GameObject)array.get(j)).draw(gl);
        }
      }
    }
    if(stopwatch != null)
    {
      stopwatch.draw(gl);
    }
    // スパークル
    if(particles != null)
    {
      // Particles use additive blending (source alpha, one), then the usual alpha blending is
      // restored for later drawing.
      gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
      particles.draw(gl);
      gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }
    // ポーズ画面
    if(paused)
    {
      // While paused, a black quad at 0.5 alpha is moved to the top-left corner (-1.5, 1) and
      // scaled by the 3 by 2 view extent to shade the screen.
      gl.glPushMatrix();
      gl.glTranslatef(-1.5f, 1.0f, 0.0f);
      gl.glRotatef(0.0f, 0.0f, 0.0f, 1.0f);
      gl.glScalef(3.0f, 2.0f, 1.0f);
      QuadRenderer.drawColoredQuad(gl, 0.0f, 0.0f, 0.0f, 0.5f);
      gl.glPopMatrix();
    }
  }

  @Override
  public final void onPause()
  {
    super.onPause();
    // The stamp is taken when the game pauses or the screen is left; onEnter adds the time away.
    stopwatch.markStamp();
  }

  @Override
  public final void pauseSound()
  {
    super.pauseSound();
  }

  @Override
  public final void release()
  {
    // Drops references so the objects can be collected. Afterwards pointerMap, player and
    // particles are null, so touch and frame handling must not run again without a new onShow
    // setup.
    super.release();
    if(readyImages != null)
    {
      for(int i = 0; i < readyImages.length; ++i)
      {
        readyImages[i] = null;
      }
    }
    if(player != null)
    {
      player = null;
    }
    if(background != null)
    {
      background = null;
    }
    if(scoreView != null)
    {
      scoreView = null;
    }
    if(hiScoreView != null)
    {
      hiScoreView = null;
    }
    if(lifeGauge != null)
    {
      lifeGauge = null;
    }
    if(sky != null)
    {
      sky = null;
    }
    if(layers != null)
    {
      for(int i = 0; i < layers.size(); ++i)
      {
        ((ArrayList)layers.get(i)).clear();
      }
    }
    if(stopwatch != null)
    {
      stopwatch = null;
    }
    if(particles != null)
    {
      // The particle pool is released before its reference is dropped.
      particles.release();
      particles = null;
    }
    if(pointerMap != null)
    {
      pointerMap.clear();
      pointerMap = null;
    }
  }

  @Override
  public final void updateSprites()
  {
    super.updateSprites();
    // While paused, only the base update runs. Sprites, stopwatch and particles all freeze.
    if(paused)
    {
      return;
    }
    if(layers != null)
    {
      for(int i = 0; i < layers.size(); ++i)
      {
        ArrayList array = (ArrayList)layers.get(i);
        for(int j = 0; j < array.size(); ++j)
        {
          // Objects whose update returns false are removed, and j is stepped back so the element
          // that shifts into the slot is not skipped.
          if(!((GameObject)array.get(j)).update())
          {
            array.remove(j--);
          }
        }
      }
    }
    if(stopwatch != null)
    {
      stopwatch.update();
    }
    particles.update();

    // エンドレスではスクロール距離ごとにワールドを切り替える
    if(1 == mode && 100.0f <= progress)
    {
      // Worlds cycle 4, 5, 6, 4. The sky, background, grounds and platforms are reactivated, and
      // progress keeps only its remainder, so 103.5 becomes 3.5.
      if(6 < ++world)
      {
        world = 4;
      }
      sky.activate();
      background.activate();
      for(int i = 0; i < grounds.size(); ++i)
      {
        ((Ground)grounds.get(i)).activate();
      }
      for(int i = 0; i < platforms.size(); ++i)
      {
        ((MovingSprite)platforms.get(i)).activate();
      }
      progress %= 100.0f;
    }

    // Before beginPlay and after the end hand-off, only animation runs, with no game logic.
    if(idle)
    {
      return;
    }

    if(stopwatch != null)
    {
      // The non-short-circuit OR evaluates both the time-up and death checks.
      boolean failed = stopwatch.isTimeUp() | player.isDead();
      boolean cleared = goalReached;
      // Runs once per play: finished blocks repeats, and endTime starts the 3-second hand-off.
      if((failed || cleared) && !finished)
      {
        GamePreferences sData = GameScene.saveData;
        endTime = System.currentTimeMillis();
        finished = true;
        // Adds this play's counts for slots 0 to 4 to the saved totals.
        sData.putInt("AppleCnt", sData.getInt("AppleCnt") + collectCounts[0]);
        sData.putInt("MellonCnt", sData.getInt("MellonCnt") + collectCounts[1]);
        sData.putInt("PineappleCnt", sData.getInt("PineappleCnt") + collectCounts[2]);
        sData.putInt("HabaneroCnt", sData.getInt("HabaneroCnt") + collectCounts[3]);
        sData.putInt("PopsicleCnt", sData.getInt("PopsicleCnt") + collectCounts[4]);
        if(comboOver[0])
        {
          sData.putBoolean("AppleConti", true);
        }
        if(comboOver[1])
        {
          sData.putBoolean("MellonConti", true);
        }
        if(comboOver[2])
        {
          sData.putBoolean("PineappleConti", true);
        }
        if(comboOver[3])
        {
          sData.putBoolean("HabaneroConti", true);
        }
        if(comboOver[4])
        {
          sData.putBoolean("PopsicleConti", true);
        }
        if(failed)
        {
          // On failure the stopwatch bonus is set to -60 and the player is forced into the death
          // state, even on time-up.
          stopwatch.setBonusSeconds(-60);
          player.clearFlags();
          player.addFlag(8192);
          player.die();
          sData.putInt("GameOverCnt", sData.getInt("GameOverCnt") + 1);
          if(0 == mode)
          {
            result = 0;
          }
          else
          {
            result = 2;
          }
        }
        else
        {
          String clearKey;
          String nextClearKey;
          switch(world)
          {
          case 4:
            clearKey = "ForestClearCnt";
            nextClearKey = "SnowClearCnt";
            break;
          case 5:
            clearKey = "SnowClearCnt";
            nextClearKey = "CaveClearCnt";
            break;
          case 6:
            clearKey = "CaveClearCnt";
            nextClearKey = "VolcanoClearCnt";
            break;
          default:
            clearKey = null;
            nextClearKey = null;
            break;
          }
          // Progress counts up only when the cleared stage equals the saved count, and it is
          // capped at 3. Example: forest count 3 and stage 3 cleared gives 4, which is above 3, so
          // SnowClearCnt becomes 1 if it was 0 and the forest count stays 3.
          int count = sData.getInt(clearKey);
          if(stage == count)
          {
            if(3 < ++count)
            {
              if(6 != world && 0 == sData.getInt(nextClearKey))
              {
                sData.putInt(nextClearKey, 1);
              }
              count = 3;
            }
            sData.putInt(clearKey, count);
          }
          // The clear time is passed to storeMinimum under the key chosen in onShow and published
          // through recordTime.
          long time = ElapsedTimer.getElapsed(1);
          sData.storeMinimum(timeKey, time);
          recordTime = time;
          player.clearFlags();
          player.addFlag(16384);
          result = 1;
        }
        // Ending a play, by clear or failure, marks the player airborne and stops the background
        // scroll.
        player.addFlag(2);
        background.setScrolling(false);
        GamePreferences eData = GameScene.saveData;
        if(1 == mode)
        {
          eData.putInt("HiEndless", hiScoreView.getNumber());
        }
        // score takes the clamped on-screen number. The saved total is capped at 99999999 before
        // adding, so 100000005 plus 500 is saved as 100000499.
        score = scoreView.getNumber();
        int total = eData.getInt("TotalScore");
        eData.putInt("TotalScore", (99999999 < total ? 99999999 : total) + (int)score);
      }
    }

    for(int i = 0; i < combos.length; ++i)
    {
      // Any slot reaching 5 in a row is latched for the saved "Conti" flags, even if the combo
      // resets later.
      if(5 <= combos[i])
      {
        Log.d("Get", "ok");
        comboOver[i] = true;
      }
    }

    // Three seconds after the end, the screen goes idle and switches to stage 6. Every other frame
    // calls ElapsedTimer.stopTimer(1).
    if(0L != endTime && 3000L <= System.currentTimeMillis() - endTime)
    {
      idle = true;
      PutidoraActivity.game.switchStage(6);
    }
    else
    {
      ElapsedTimer.stopTimer(1);
    }

    // Score grows by scrollBonus each frame only while the player's center is exactly at x 0,
    // scrolling is not locked, and the player moves right. Example: world 5 over 10 such frames
    // adds 15.
    if(0.0f == player.getHitBox().left + player.getHitBox().right / 2.0f && !scrollLocked && 0.0f < player.getVelocity().x)
    {
      score += scrollBonus;
    }
    // The shown score is truncated to an int and clamped to 8 digits. In endless mode the high
    // score follows it upward.
    scoreView.setNumber((int)score);
    if(99999999 < scoreView.getNumber())
    {
      scoreView.setNumber(99999999);
    }
    if(1 == mode && hiScoreView.getNumber() < scoreView.getNumber())
    {
      hiScoreView.setNumber(scoreView.getNumber());
    }

    // 進行方向
    for(int i = 0; i < grounds.size(); ++i)
    {
      Ground activeGround = (Ground)grounds.get(i);
      // The player scrolls the world only while its hit-box center, left plus half the width, is
      // exactly at x 0. Then the ground moves at the negated x velocity and progress grows by it,
      // and the background scrolls only while right (flag 16) is held.
      if(0.0f == player.getHitBox().left + player.getHitBox().right / 2.0f)
      {
        if(!scrollLocked)
        {
          activeGround.getVelocity().x = -player.getVelocity().x;
          progress += player.getVelocity().x;
          if(player.hasFlag(16))
          {
            background.setScrolling(true);
          }
          else
          {
            background.setScrolling(false);
          }
        }
      }
      else
      {
        activeGround.getVelocity().x = 0.0f;
        background.setScrolling(false);
      }

      // While airborne and heightGap is positive, the ground moves at the negated y velocity so
      // the world rises and falls instead of the player.
      if(player.hasFlag(2))
      {
        if(0.0f < background.getHeightGap())
        {
          activeGround.getVelocity().y = -player.getVelocity().y;
        }
      }
      else
      {
        activeGround.getVelocity().y = 0.0f;
      }

      // グラウンドを越えたらボスまたはゴールを出現させる
      if(!scrollLocked && activeGround.hasPassed())
      {
        // Stage 3 brings a world boss with a health gauge of 50, 30 or 40, and other stages bring
        // a FireItem. Locking then stops further spawns of this kind.
        if(3 == stage)
        {
          switch(world)
          {
          case 4:
            enemies.add(new KingMushroom(context, player, -background.getHeightGap()));
            lifeGauge = new GaugeBar(context, 50.0f);
            break;
          case 5:
            enemies.add(new Butterfly(context, -background.getHeightGap()));
            lifeGauge = new GaugeBar(context, 30.0f);
            break;
          case 6:
            enemies.add(new Golem(context, -background.getHeightGap()));
            lifeGauge = new GaugeBar(context, 40.0f);
            break;
          default:
            break;
          }
          uiSprites.add(lifeGauge);
        }
        else
        {
          items.add(new FireItem(context));
        }
        scrollLocked = true;
      }

      // ブロック生成
      if(!activeGround.isNextSpawned() && 1.5f >= activeGround.getPosition().x + activeGround.getSize().x)
      {
        Random rand = GameScene.getRandom();
        float spawnX = rand.nextFloat() * 0.3f + 1.7f;
        int maxWorld;
        if(4 == world)
        {
          maxWorld = 0;
        }
        else if(5 == world)
        {
          maxWorld = 1;
        }
        else
        {
          maxWorld = 2;
        }
        // Location comes from nextInt(maxWorld + 4) and type from nextInt(maxWorld + 2). World 5,
        // for example, gives location 0 to 4 and type 0 to 2.
        int groundLocation = rand.nextInt(maxWorld + 4);
        maxWorld += 2;
        int groundType = rand.nextInt(maxWorld);
        // ボス出現
        if(!forcedSpawn && 0 == mode && bossScore <= (int)score)
        {
          forcedSpawn = true;
          groundLocation = 0;
          groundType = 0;
        }
        switch(groundLocation)
        {
        case 0:
          switch(groundType)
          {
          case 0:
            grounds.add(new Ground(context, world, 0, 0, spawnX, -background.getHeightGap()));
            break;
          case 2:
            grounds.add(new Ground(context, world, 0, 2, spawnX, -background.getHeightGap()));
            break;
          default:
            grounds.add(new Ground(context, world, 0, 0, spawnX, -background.getHeightGap()));
            // Only this branch and the first ground in onShow set spawnHeight, which positions
            // later enemies and platforms.
            spawnHeight = -0.4f;
            break;
          }
          break;
        case 1:
          switch(groundType)
          {
          case 0:
            grounds.add(new Ground(context, world, 1, 0, spawnX, -background.getHeightGap()));
            break;
          case 1:
            grounds.add(new Ground(context, world, 1, 1, spawnX, -background.getHeightGap()));
            break;
          case 2:
            grounds.add(new Ground(context, world, 1, 2, spawnX, -background.getHeightGap()));
            break;
          case 3:
            grounds.add(new Ground(context, world, 1, 3, spawnX, -background.getHeightGap()));
            break;
          default:
            break;
          }
          break;
        case 2:
          switch(groundType)
          {
          case 0:
            grounds.add(new Ground(context, world, 2, 0, spawnX, -background.getHeightGap()));
            break;
          case 1:
            grounds.add(new Ground(context, world, 2, 1, spawnX, -background.getHeightGap()));
            break;
          case 2:
            grounds.add(new Ground(context, world, 2, 2, spawnX, -background.getHeightGap()));
            break;
          case 3:
            grounds.add(new Ground(context, world, 2, 3, spawnX, -background.getHeightGap()));
            break;
          default:
            break;
          }
          break;
        case 3:
          switch(groundType)
          {
          case 0:
            grounds.add(new Ground(context, world, 3, 0, spawnX, -background.getHeightGap()));
            break;
          case 1:
            grounds.add(new Ground(context, world, 3, 1, spawnX, -background.getHeightGap()));
            break;
          case 2:
            grounds.add(new Ground(context, world, 3, 2, spawnX, -background.getHeightGap()));
            break;
          case 3:
            grounds.add(new Ground(context, world, 3, 3, spawnX, -background.getHeightGap()));
            break;
          default:
            break;
          }
          break;
        case 4:
          switch(groundType)
          {
          case 0:
            grounds.add(new Ground(context, world, 4, 0, spawnX, -background.getHeightGap()));
            break;
          case 1:
            grounds.add(new Ground(context, world, 4, 1, spawnX, -background.getHeightGap()));
            break;
          case 2:
            grounds.add(new Ground(context, world, 4, 2, spawnX, -background.getHeightGap()));
            break;
          case 3:
            grounds.add(new Ground(context, world, 4, 3, spawnX, -background.getHeightGap()));
            break;
          default:
            break;
          }
          break;
        case 5:
          switch(groundType)
          {
          case 0:
            grounds.add(new Ground(context, world, 5, 0, spawnX, -background.getHeightGap()));
            break;
          case 2:
            grounds.add(new Ground(context, world, 5, 2, spawnX, -background.getHeightGap()));
            break;
          default:
            grounds.add(new Ground(context, world, 5, 0, spawnX, -background.getHeightGap()));
            break;
          }
          break;
        default:
          grounds.add(new Ground(context, world, 0, 0, spawnX, -background.getHeightGap()));
          break;
        }
        activeGround.markNextSpawned();
        if(forcedSpawn)
        {
          ((Ground)grounds.get(grounds.size() - 1)).arm();
        }
      }
    }

    // The background follows the negated y velocity only while the player is airborne and its feet
    // are above -0.5.
    if(-0.5f < player.getHitBox().top - player.getHitBox().bottom)
    {
      if(player.hasFlag(2))
      {
        background.getVelocity().y = -player.getVelocity().y;
      }
      else
      {
        background.getVelocity().y = 0.0f;
      }
    }
    else
    {
      background.getVelocity().y = 0.0f;
    }

    // オプション
    for(int i = 0; i < items.size(); ++i)
    {
      Item option = (Item)items.get(i);
      // Items scroll sideways like the ground. Vertically they follow whenever heightGap is
      // positive, airborne or not.
      if(0.0f == player.getHitBox().left + player.getHitBox().right / 2.0f)
      {
        if(!scrollLocked)
        {
          option.getVelocity().x = -player.getVelocity().x;
        }
      }
      else
      {
        option.getVelocity().x = 0.0f;
      }
      if(0.0f < background.getHeightGap())
      {
        option.getVelocity().y = -player.getVelocity().y;
      }
      else
      {
        option.getVelocity().y = 0.0f;
      }
    }

    // 火炎
    for(int i = 0; i < fireballs.size(); ++i)
    {
      Fireball fireItem = (Fireball)fireballs.get(i);
      // Fireballs and bullets are moved directly, not through their velocity, to follow the
      // vertical world shift.
      if(0.0f < background.getHeightGap())
      {
        fireItem.getPosition().y += -player.getVelocity().y;
        fireItem.updateHitBox();
      }
    }

    // 敵の弾
    for(int i = 0; i < enemyBullets.size(); ++i)
    {
      EnemyBullet enemyBullet = (EnemyBullet)enemyBullets.get(i);
      if(0.0f < background.getHeightGap())
      {
        enemyBullet.getPosition().y += -player.getVelocity().y;
        enemyBullet.updateHitBox();
      }
      if(enemyBullet.isDispersed())
      {
        // A dispersed kind-6 bullet spawns four kind-7 bullets on the diagonals at 0.025. They are
        // appended, so this same loop visits them later.
        switch(enemyBullet.getKind())
        {
        case 6:
        {
          // 4方向に分裂
          Vector2 velocity = new Vector2();
          velocity.set(-0.025f, 0.025f);
          enemyBullets.add(new EnemyBullet(context, 7, enemyBullet.getPosition(), velocity));
          velocity.set(0.025f, 0.025f);
          enemyBullets.add(new EnemyBullet(context, 7, enemyBullet.getPosition(), velocity));
          velocity.set(-0.025f, -0.025f);
          enemyBullets.add(new EnemyBullet(context, 7, enemyBullet.getPosition(), velocity));
          velocity.set(0.025f, -0.025f);
          enemyBullets.add(new EnemyBullet(context, 7, enemyBullet.getPosition(), velocity));
          break;
        }
        default:
          break;
        }
      }
    }

    // 敵
    for(int i = 0; i < enemies.size(); ++i)
    {
      Enemy enemy = (Enemy)enemies.get(i);
      // Enemies are shifted directly by the scroll, since their velocity belongs to their own
      // motion.
      if(0.0f == player.getHitBox().left + player.getHitBox().right / 2.0f && !scrollLocked)
      {
        enemy.getPosition().x -= player.getVelocity().x;
        enemy.updateHitBox();
      }
      if(player.hasFlag(2) && 0.0f < background.getHeightGap())
      {
        enemy.getPosition().y += -player.getVelocity().y;
        enemy.updateHitBox();
      }
      if(!bonusSpawned && enemy.isEscaped())
      {
        items.add(new FireItem(context));
        bonusSpawned = true;
      }
    }

    // 敵生成
    timers[1][0] += player.getVelocity().x;
    if(!forcedSpawn && timers[1][1] <= timers[1][0] && 3 > enemies.size())
    {
      Random rand = GameScene.getRandom();
      float locationY = spawnHeight + 0.8f;
      int maxType;
      if(4 == world)
      {
        maxType = 0;
      }
      else if(5 == world)
      {
        maxType = 1;
      }
      else
      {
        maxType = 2;
      }
      // The type pool is 0 to 2 in world 4, 0 to 3 in world 5 and 0 to 4 otherwise. Enemies spawn
      // 0.8 above spawnHeight.
      maxType += 3;
      switch(rand.nextInt(maxType))
      {
      case 0:
        enemies.add(new Caterpillar(context, world, locationY, -background.getHeightGap()));
        break;
      case 1:
        enemies.add(new Mushroom(context, world, locationY, -background.getHeightGap()));
        break;
      case 2:
        enemies.add(new BeeEnemy(context, world, locationY, -background.getHeightGap()));
        break;
      case 3:
        enemies.add(new Snowball(context, world, locationY, -background.getHeightGap()));
        break;
      case 4:
        enemies.add(new Eyeball(context, locationY, -background.getHeightGap()));
        break;
      default:
        enemies.add(new Caterpillar(context, world, locationY, -background.getHeightGap()));
        break;
      }
      timers[1][0] = 0.0f;
      // The next enemy interval falls in [0.5, 3.5).
      timers[1][1] = rand.nextFloat() * 3.0f + 0.5f;
    }

    // アイテム生成
    timers[0][0] += player.getVelocity().x;
    if(0.2f + timers[0][1] <= timers[0][0])
    {
      for(Object object : grounds)
      {
        GameObject block = (GameObject)object;
        if(block.getHitBox().left <= 1.5f)
        {
          float left = block.getHitBox().left;
          // An item needs a ground that starts at or before 1.5 and reaches at least 0.5 past it.
          // nextInt(100) then picks apple 30%, melon 20%, pineapple 15%, habanero 15% or popsicle
          // 20%.
          if(block.getHitBox().right + left - 0.5f >= 1.5f)
          {
            Random rand = GameScene.getRandom();
            float locationY = rand.nextFloat() * 0.3f + 0.7f - background.getHeightGap();
            int value = rand.nextInt(100);
            if(value < 30)
            {
              items.add(new AppleItem(context, locationY, -background.getHeightGap()));
            }
            else if(value < 50)
            {
              items.add(new Melon(context, locationY, -background.getHeightGap()));
            }
            else if(value < 65)
            {
              items.add(new PineappleItem(context, locationY, -background.getHeightGap()));
            }
            else if(value < 80)
            {
              items.add(new HabaneroItem(context, locationY, -background.getHeightGap()));
            }
            else
            {
              items.add(new PopsicleItem(context, -background.getHeightGap()));
            }
            timers[0][0] = 0.0f;
            timers[0][1] = rand.nextFloat() * 5.0f;
          }
        }
      }
    }

    // 砲台生成
    timers[2][0] += player.getVelocity().x;
    // Platforms spawn after 1.5 plus a random [0, 5) distance, at x 1.5 and 0.3 above spawnHeight.
    // Neither scrollLocked nor forcedSpawn stops this.
    if(1.5f + timers[2][1] <= timers[2][0])
    {
      Random rand = GameScene.getRandom();
      float locationY = spawnHeight + 0.3f;
      switch(rand.nextInt(3))
      {
      case 0:
        platforms.add(new StandSprite(context, world, 0, new Vector2(1.5f, locationY), -background.getHeightGap()));
        break;
      case 1:
        platforms.add(new StandSprite(context, world, 1, new Vector2(1.5f, locationY), -background.getHeightGap()));
        break;
      case 2:
        platforms.add(new StandSprite(context, world, 2, new Vector2(1.5f, locationY), -background.getHeightGap()));
        break;
      default:
        break;
      }
      timers[2][0] = 0.0f;
      timers[2][1] = rand.nextFloat() * 5.0f;
    }

    for(Object object : platforms)
    {
      GameObject platform = (GameObject)object;
      if(0.0f == player.getHitBox().left + player.getHitBox().right / 2.0f)
      {
        platform.getVelocity().x = -player.getVelocity().x;
      }
      else
      {
        platform.getVelocity().x = 0.0f;
      }
      if(0.0f < background.getHeightGap())
      {
        platform.getVelocity().y = -player.getVelocity().y;
        continue;
      }
      platform.getVelocity().y = 0.0f;
    }
    // Collisions run after every velocity for the frame has been set.
    updateCollisions();

    // From 3 seconds after beginPlay, message 1 goes to stageHandler on every playing frame.
    if(3000L <= System.currentTimeMillis() - startTime)
    {
      stageHandler.sendEmptyMessage(1);
    }
  }

  @Override
  public final void onShow()
  {
    super.onShow();
    GamePreferences sData = GameScene.saveData;
    // Resets the per-play state. comboOver and the static mode, world and stage are not touched
    // here.
    spawnHeight = 0.0f;
    progress = 0.0f;
    for(int i = 0; i < timers.length; ++i)
    {
      for(int j = 0; j < timers[i].length; ++j)
      {
        timers[i][j] = 0.0f;
      }
    }
    paused = false;
    finished = false;
    goalReached = false;
    scrollLocked = false;
    forcedSpawn = false;
    bonusSpawned = false;
    startTime = 0L;
    endTime = 0L;
    for(int i = 0; i < collectCounts.length; ++i)
    {
      collectCounts[i] = 0;
      combos[i] = 0;
    }
    // In mode 0 the world and stage pick the boss score and best-time key, for example snow stage
    // 2 gives 10000 and "Snow2Time".
    if(0 == mode)
    {
      switch(world)
      {
      case 4:
        switch(stage)
        {
        case 1:
          bossScore = 8000;
          timeKey = "Forest1Time";
          break;
        case 2:
          bossScore = 10000;
          timeKey = "Forest2Time";
          break;
        case 3:
          bossScore = 11000;
          timeKey = "Forest3Time";
          break;
        default:
          break;
        }
        break;
      case 5:
        switch(stage)
        {
        case 1:
          bossScore = 8000;
          timeKey = "Snow1Time";
          break;
        case 2:
          bossScore = 10000;
          timeKey = "Snow2Time";
          break;
        case 3:
          bossScore = 11000;
          timeKey = "Snow3Time";
          break;
        default:
          break;
        }
        break;
      case 6:
        switch(stage)
        {
        case 1:
          bossScore = 8000;
          timeKey = "Cave1Time";
          break;
        case 2:
          bossScore = 10000;
          timeKey = "Cave2Time";
          break;
        case 3:
          bossScore = 11000;
          timeKey = "Cave3Time";
          break;
        default:
          break;
        }
        break;
      default:
        break;
      }
    }
    score = 0.0f;
    result = 0;
    recordTime = 0L;
    if(stopwatch == null)
    {
      // The first play creates the stopwatch. Later plays reset it and add 60 before starting.
      stopwatch = new TimerGauge(context);
    }
    else
    {
      stopwatch.reset();
      stopwatch.addTime(60);
    }
    stopwatch.start();
    Random rand = GameScene.getRandom();
    background = new ScrollingBackground(context, world);
    scoreView = new NumberSprite(context);
    sky = new CycleSprite(context, world);
    backgrounds.add(sky);
    backgrounds.add(background);
    uiSprites.add(new HudFrame(context));
    uiSprites.add(new GameObject(context));
    uiSprites.add(scoreView);
    player = new Player(context);
    players.add(player);
    buttons.add(new ButtonSprite(context, 5));
    buttons.add(new ButtonSprite(context, 6));
    buttons.add(new ButtonSprite(context, 7));
    buttons.add(new ButtonSprite(context, 8));
    buttons.add(new ButtonSprite(context, 9));
    // All buttons are drawn at 0.85 scale. Only the last one, pause, switches to the default hit
    // offset.
    for(int i = 0; i < buttons.size(); ++i)
    {
      ((GameObject)buttons.get(i)).setScale(0.85f);
      if(buttons.size() - 1 == i)
      {
        ((GameObject)buttons.get(i)).setDefaultHitOffset();
      }
    }
    // Every play starts on a ground at x -1.5 with spawnHeight -0.4 and one platform at (1.0,
    // 0.5).
    grounds.add(new Ground(context, world, 0, 0, -1.5f, 0.0f));
    spawnHeight = -0.4f;
    platforms.add(new StandSprite(context, world, 0, new Vector2(1.0f, 0.5f), 0.0f));
    gauges.add(new GaugeSprite(context, 0, -1.15f));
    // This order sets both update and draw order, from sky at the back to HUD in front.
    layers.add(backgrounds);
    layers.add(grounds);
    layers.add(platforms);
    layers.add(items);
    layers.add(enemies);
    layers.add(fireballs);
    layers.add(enemyBullets);
    layers.add(players);
    layers.add(explosions);
    layers.add(gauges);
    layers.add(buttons);
    layers.add(uiSprites);
    // uiSprites index 1 is the score label. In endless mode index 3 is the high-score label and 4
    // the high-score number, with the score moved down to y 0.865 beneath it.
    if(0 == mode)
    {
      scoreView.setTexture(TextureCache.getTexture(R.drawable.num_main_score));
      scoreView.setDigitCount(8);
      scoreView.setPosition(0.5f, 1.0f);
      scoreView.setSize(0.09f, 0.135f);
      scoreView.setNumber(0);
      GameObject label = (GameObject)uiSprites.get(1);
      label.setTexture(TextureCache.getTexture(R.drawable.text_result));
      label.setPosition(0.08f, 1.0f);
      label.setSize(0.768f, 0.096f);
      label.setTexPosition(0.0f, 0.0f);
      label.setFrameState(0);
    }
    else
    {
      hiScoreView = new NumberSprite(context);
      uiSprites.add(new GameObject(context));
      uiSprites.add(hiScoreView);
      hiScoreView.setTexture(TextureCache.getTexture(R.drawable.num_main_hi));
      hiScoreView.setDigitCount(8);
      hiScoreView.setPosition(0.5f, 1.0f);
      hiScoreView.setSize(0.09f, 0.135f);
      hiScoreView.setNumber(sData.getInt("HiEndless"));
      scoreView.setTexture(TextureCache.getTexture(R.drawable.num_main_score));
      scoreView.setDigitCount(8);
      scoreView.setPosition(0.5f, 0.865f);
      scoreView.setSize(0.09f, 0.135f);
      scoreView.setNumber(0);
      GameObject hiLabel = (GameObject)uiSprites.get(3);
      hiLabel.setTexture(TextureCache.getTexture(R.drawable.text_result));
      hiLabel.setPosition(0.08f, 1.0f);
      hiLabel.setSize(0.768f, 0.096f);
      hiLabel.setTexPosition(0.0f, 0.0f);
      hiLabel.setFrameState(1);
      GameObject label = (GameObject)uiSprites.get(1);
      label.setTexture(TextureCache.getTexture(R.drawable.text_result));
      label.setPosition(0.08f, 0.865f);
      label.setSize(0.768f, 0.096f);
      label.setTexPosition(0.0f, 0.0f);
      label.setFrameState(0);
    }
    particles.setTextureId(TextureCache.getTexture(R.drawable.particle));
    // First platform and enemy intervals fall in [0, 5). The item interval stays 0.
    timers[2][1] = rand.nextFloat() * 5.0f;
    timers[1][1] = rand.nextFloat() * 5.0f;
    switch(world)
    {
    case 4:
      // The ready image is chosen by world and stays visible until hideReadyText.
      readyImages[0].setBackgroundResource(R.drawable.text_get_ready_forest);
      break;
    case 5:
      readyImages[0].setBackgroundResource(R.drawable.text_get_ready_snow);
      break;
    case 6:
      readyImages[0].setBackgroundResource(R.drawable.text_get_ready_cave);
      break;
    default:
      break;
    }
    for(ImageView view : readyImages)
    {
      view.setVisibility(View.VISIBLE);
    }
    // Timer 1 is started here and read on a clear for the record time.
    ElapsedTimer.startTimer(1);
    PutidoraActivity.zalterenView.setVisibility(View.GONE);
  }

  @Override
  public final void onLeave()
  {
    super.onLeave();
    // Every layer list and the layers list itself end up empty, so the next onShow rebuilds them
    // from scratch.
    if(layers != null)
    {
      for(int i = 0; i < layers.size(); ++i)
      {
        ArrayList array = (ArrayList)layers.get(i);
        for(int j = 0; j < array.size(); ++j)
        {
          array.remove(j);
        }
        array.clear();
      }
      layers.clear();
    }
    // バックミュージックの停止
    bgmPlayer.stop();
    progress = 0.0f;
  }

  @Override
  public final void onHide()
  {
    // Leaving stops game logic, stops the music, loads the default track, hides the ready text and
    // switches to stage 2.
    idle = true;
    bgmPlayer.stop();
    bgmPlayer.loadBgm(context);
    mainHandler.sendEmptyMessageDelayed(0, 300L);
    hideReadyText();
    PutidoraActivity.game.switchStage(2);
  }

  public final boolean isIdle()
  {
    // True from construction until beginPlay, and again after the end hand-off or onHide.
    return idle;
  }

  public final void beginPlay()
  {
    // Clearing idle enables buttons and game logic. startTime drives the 3-second check in
    // updateSprites.
    idle = false;
    stageHandler.sendEmptyMessage(0);
    startTime = System.currentTimeMillis();
  }

  public final void hideReadyText()
  {
    // onShow makes these images visible, and onHide calls this method to hide them.
    for(ImageView view : readyImages)
    {
      view.setVisibility(View.GONE);
    }
  }
}
