/*
 * Drives a snowball enemy through a flag-based state machine: idle (1), walking (4), rolling (64),
 * two timed poses (2048 and 4096) and gravity (2). Every 61 updates outside rolling it picks idle,
 * walk or roll at random; a roll sets hit once and ends by itself when its animation wraps.
 * frameState.x is the sheet column and frameState.y the row, in 0.125 cells.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.GameScene;

public final class Snowball extends Enemy {
    
    private int spawnTimer;
    
    public Snowball(Context context, int stageSet, float y, float offsetY) {
        super(context, y);
        textures[0] = TextureCache.getTexture(R.drawable.snowball);
        type = 3;
        // The value 3 sets flags 1 and 2, so the snowball starts idle with gravity.
        flags = 3;
        this.position.y += offsetY;
        size.x = 0.5f;
        size.y = 0.5f;
        velocity.x = -0.003f;
        velocity.y = 0;
        hitOffset.left   =  0.1f;
        hitOffset.top    = -0.15f;
        hitOffset.right  = -0.2f;
        hitOffset.bottom = -0.02f;
        spawnTimer = 0;
        texRect.left = 0;
        texRect.top = 0;
        texRect.right = 0.125f;
        texRect.bottom = 0.125f;
        // Stage set 6 uses row 2 instead of row 0; texRect.top is rewritten from frameState.y on
        // every update anyway.
        switch (stageSet) {
        case 5:
            frameState.y = 0;
            break;
        case 6:
            frameState.y = 1*2;
            texRect.top = 0.125f*2;
            break;
        }
        frameCount = 4;
    }
    
    @Override
    public final boolean update() {
        
        if (hasFlag(1)) {
            frameCount = 4;
        }
        // 歩行
        if (hasFlag(4)) {
            position.x += velocity.x;
            frameCount = 4;
        }
        // 転がる
        if (hasFlag(64)) {
            frameCount = 4;
            // tick is 0 only on the update after the frame advance below has reset it, so hit is
            // set once, as frame 2 begins.
            if (frame == 2 && tick == 0) {
                hit = true;
            }
        }
        
        // 一定時間この状態を保ってから歩行に戻る
        if (hasFlag(2048)) {
            frameState.x = 5;
            // Rolling uses the odd row above the base row, so the row is rounded down to its even
            // base; for example, row 3 becomes 2.
            frameState.y = frameState.y%2 == 0 ? frameState.y : frameState.y-1;
            frameCount = 1;
            // Because of the post-increment, the pose holds for interval plus one updates before
            // walking resumes.
            if (timer++ >= interval) {
                addFlag(4);
                removeFlag(2048);
                frameState.x = 0;
                timer = 0;
            }
        }
        if (hasFlag(4096)) {
            frameState.x = 6;
            frameState.y = frameState.y%2 == 0 ? frameState.y : frameState.y-1;
            frameCount = 1;
            if (timer++ >= interval) {
                addFlag(4);
                removeFlag(4096);
                frameState.x = 0;
                timer = 0;
            }
        }
        
        // 重力
        if (hasFlag(2)) {
            velocity.y -= 0.00098f;
        } else {
            velocity.y = 0;
        }
        
        // スノーボールのランダムな行動
        if (!hasFlag(64) && spawnTimer++ >= 60) {
            if (!hasFlag(2048) && !hasFlag(4096)) {
                switch (GameScene.getRandom().nextInt(3)) {
                case 0:
                    addFlag(1);
                    removeFlag(4);
                    removeFlag(64);
                    break;
                case 1: // 歩行
                    removeFlag(1);
                    addFlag(4);
                    removeFlag(64);
                    break;
                case 2: // 転がる
                    removeFlag(1);
                    removeFlag(4);
                    addFlag(64);
                    // Moving to the odd row shows the rolling frames, and restarting at frame 0
                    // plays the roll from its start.
                    frameState.y++;
                    frame = 0;
                    break;
                }
            }
            spawnTimer = 0;
        }
        
        if (-1.5f-size.x < position.x) {
            // Frames advance every 10 updates, so a 4-frame cycle takes 40. After the last frame
            // of a roll, the snowball returns to idle on the even row.
            if (++tick%10 == 0) {
                tick = 0;
                if (frameCount-1 < ++frame) {
                    if (hasFlag(64)) {
                        addFlag(1);
                        removeFlag(64);
                        frameState.y--;
                    }
                    frame = 0;
                }
            }
            // texRect.right is the cell width, so column 0 at frame 3 gives left 0.375, and row 2
            // gives top 0.25. With a 0.5 width, the snowball stops updating and returns false at x
            // of -2.0 or less.
            texRect.left = frameState.x*texRect.right+(float)frame*texRect.right;
            texRect.top  = frameState.y*texRect.bottom;
            updateHitBox();
            return true;
        }
        return false;
    }
}
