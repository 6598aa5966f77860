/*
 * Result panel whose whole presentation is timed by counting draw calls. The background and title
 * appear from the 31st draw, then three label rows with numbers at the 60th, 70th and 80th. In
 * modes 0 and 1 the third row shows a rank image, and in mode 2 it rolls random eight-digit
 * numbers until the 120th draw before it settles on the score. The constructor picks the
 * background cell from StageScreen's world and fills the rows, draw picks the cells each frame,
 * and isDone reports when the third row is finished.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;
import android.graphics.RectF;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.graphics.QuadRenderer;
import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.GameScene;
import jp.co.selnovex.satbox.screen.StageScreen;
import jp.co.selnovex.satbox.sound.SoundManager;

public final class ScoreBoard extends GameObject {
	/**
	 * The first test in draw sees the old value and then post-increments, so the row checks on the
	 * nth draw see n. Mode 2 pins this at 120 once the score settles, while other modes let it
	 * keep growing.
	 */
	private int drawCount;
	/**
	 * Set on the 80th draw in modes other than 2, and on the 120th draw in mode 2.
	 */
	private boolean done;

	/**
	 * Values 0, 1 and 2 select the label layout and the third row, and any other value leaves the
	 * label rects at all zeros.
	 */
	private int mode;

	/**
	 * Rows 0 to 2, each eight digits wide; only mode 2 draws row 2.
	 */
	private NumberSprite[] digits;

	/**
	 * Kept for mode 2, whose rolling third row settles on this value.
	 */
	private int score;

	public ScoreBoard(Context context, int mode, int stage, int maxStage, int score) {
		super(context);

        // Background, title sheet and label sheet.
        textures = new int[3];

		textures[0] = TextureCache.getTexture(R.drawable.bg_result);
		textures[1] = TextureCache.getTexture(R.drawable.text_result_title);
		textures[2] = TextureCache.getTexture(R.drawable.text_result);

		drawCount = 0;

		done = false;

		this.mode = mode;

		position.set(-1.462f, 0.95f);
		size.set(2.8687499f, 1.75f);
        texRect.set(
            0.0f, 0.0f,
            0.375f, 0.23388672f);

        // Worlds 5 and 6 pick other cells of the background sheet. All other worlds use the
        // top-left cell.
        switch (StageScreen.getWorld()) {
        case 5:
        	// Moves the sampled cell right by one cell width, 0.375 of the sheet.
        	texRect.left += 0.375f;
        	break;

        case 6:
        	// Moves the sampled cell down by one cell height, 0.23388672 of the sheet.
        	texRect.top += 0.23388672f;
        	break;

        default:
			break;
        }

        digits = new NumberSprite[3];

        for (int i = 0; i < digits.length; i++) {
        	digits[i] = new NumberSprite(this.context);
        	digits[i].setTexture(TextureCache.getTexture(R.drawable.go_num));
        	// Each digit is 128/1024 = 0.125 wide and 192/1024 = 0.1875 high, so eight digits span
        	// 1.0.
        	digits[i].setSize(128.0f / 1024.0f, 192.0f / 1024.0f);
        	digits[i].setDigitCount(8);

        	switch (i) {
        	case 0:
            	// Row 0 always shows the stage passed in.
            	digits[i].setNumber(stage);
            	break;

        	case 1:
            	// Mode 2 shows maxStage in the second row. Other modes show score there.
            	if (2 == mode) {
                	digits[i].setNumber(maxStage);
            		break;
            	}

            	digits[i].setNumber(score);
            	break;

        	case 2:
        		// Starts at 0. In mode 2, draw() later rolls this row and settles it on score.
        		digits[i].setNumber(0);
        		break;
        	}
        }

		this.score = score;
	}

	@Override
	public final void draw(GL10 gl) {
        // These rects are rebuilt on every draw, so a change to mode or to StageScreen state shows
        // on the next frame.
        RectF titleRect = new RectF(
            0.0f, 0.0f,
            720.0f / 1024.0f, 128.0f / 1024.0f);

        RectF[] labelRects = new RectF[3];

        for (int i = 0; i < labelRects.length; i++) {
        	labelRects[i] = new RectF();
        }

        RectF rankRect = new RectF(
            0.0f, 128.0f / 1024.0f,
            512.0f / 1024.0f, 64.0f / 1024.0f);

        switch (mode) {
        case 0:
		    labelRects[0].set(
		        0.0f, 0.0f,
		        512.0f / 1024.0f, 64.0f / 1024.0f);
		    labelRects[1].set(
		        512.0f / 1024.0f, 0.0f,
		        512.0f / 1024.0f, 64.0f / 1024.0f);
		    labelRects[2].set(
		        512.0f / 1024.0f, 64.0f / 1024.0f,
		        512.0f / 1024.0f, 64.0f / 1024.0f);

	        // Mode 0 always uses the rank cell moved right by 512/1024 and down by 64/1024,
	        // whatever the time.
	        rankRect.left += 512.0f / 1024.0f;
	        rankRect.top += 64.0f / 1024.0f;

        	break;

        case 1:
        	// Mode 1 uses the second title cell.
        	titleRect.top = 128.0f / 1024.0f;

		    labelRects[0].set(
		        0.0f, 0.0f,
		        512.0f / 1024.0f, 64.0f / 1024.0f);
		    labelRects[1].set(
		        512.0f / 1024.0f, 0.0f,
		        512.0f / 1024.0f, 64.0f / 1024.0f);
		    labelRects[2].set(
		        512.0f / 1024.0f, 64.0f / 1024.0f,
		        512.0f / 1024.0f, 64.0f / 1024.0f);

            // Only mode 1 reads the record time and stage, and uses them to choose a medal.
            long t = StageScreen.getRecordTime();

            // Extra time allowed on top of the base limits, per stage
            int extraTime = 0;

            switch (StageScreen.getStage()) {
            case 1:
                extraTime = 30000;
                break;

            case 2:
                extraTime = 45000;
                break;

            case 3:
                // Example for stage 3: extraTime is 80000, so a time under 140000 gives medal 1,
                // under 155000 gives medal 2, and anything else gives medal 3.
                extraTime = 80000;
                break;
            }

            int medal = 0;

            // e.g. stage 2: under 105000 is medal 1, under 120000 is medal 2, otherwise 3. Other
            // stages get no extra time, so the limits are 60000 and 75000.
            if ((60000 + extraTime) > t) {
                medal = 1;
            } else if ((extraTime + 75000) > t) {
                medal = 2;
            } else {
                medal = 3;
            }

            // Medal 1 keeps the top-left rank cell, 2 moves right one cell, 3 moves down one row.
            switch (medal) {
            case 1:
                break;

            case 2:
                rankRect.left += 512.0f / 1024.0f;
                break;

            case 3:
                rankRect.top += 64.0f / 1024.0f;
                break;
            }

            break;

        case 2:
		    // Mode 2 moves row 1 to the cell 64/1024 below row 0's and gives row 2 the cell that
		    // modes 0 and 1 use for row 1.
		    labelRects[0].set(
		        0.0f, 0.0f,
		        512.0f / 1024.0f, 64.0f / 1024.0f);
		    labelRects[1].set(
		        0.0f, 64.0f / 1024.0f,
		        512.0f / 1024.0f, 64.0f / 1024.0f);
		    labelRects[2].set(
		        512.0f / 1024.0f, 0.0f,
		        512.0f / 1024.0f, 64.0f / 1024.0f);

            break;
        }

		// drawCount advances only here, once per draw, and drives the whole sequence. Background
		// and title show from the 31st draw.
		if (30 <= drawCount++) {
	        // Each quad is pushed and popped, so its transforms do not reach the next quad or the
	        // digit rows.
	        gl.glPushMatrix();

	        gl.glTranslatef(position.x, position.y, 0.0f);
	        gl.glTranslatef(size.x / 2.0f, -size.y / 2.0f, 0.0f);
	        gl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);
	        gl.glTranslatef(-size.x / 2.0f, size.y / 2.0f, 0.0f);
	        gl.glScalef(size.x, size.y, 1.0f);
	        QuadRenderer.drawTexturedQuad(gl,
	            textures[0], texRect, 1.0f);

	        gl.glPopMatrix();

	        gl.glPushMatrix();

	        // The title sits 0.8 right of and 0.4 below the panel corner. 0.65625 and 0.125 are
	        // half of its 1.3125 by 0.25 scale, which puts the rotation pivot at its centre.
	        gl.glTranslatef(position.x + 0.8f, position.y - 0.4f, 0.0f);
	        gl.glTranslatef(0.65625f, -0.125f, 0.0f);
	        gl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);
	        gl.glTranslatef(-0.65625f, 0.125f, 0.0f);
	        gl.glScalef(1.3125f, 0.25f, 1.0f);
	        QuadRenderer.drawTexturedQuad(gl,
	            textures[1], titleRect, 1.0f);

	        gl.glPopMatrix();
        }

        // Rows appear one after another, 10 frames apart
        for (int index = 0; index < digits.length; index++) {
        // Rows appear at drawCount 60, 70 and 80.
        if (60 + (10 * index) <= drawCount) {
        	// The sound plays once as rows 0 and 1 first appear. Row 2 plays its own sound below.
        	if ((60 + (10 * index) == drawCount) && (2 != index)) {
                SoundManager.playSound(2);
        	}

            gl.glPushMatrix();

            // Example: with position.y at 0.95, the rows sit at y 0.25, 0.05 and -0.15.
            gl.glTranslatef(
                position.x + 0.55f,
                position.y - 0.7f - (0.2f * index),
                0.0f);
            // 0.375 and 0.07083334 are half of the 0.75 by 0.14166668 label size set below, so
            // each label turns about its centre.
            gl.glTranslatef(0.375f, -0.07083334f, 0.0f);
            gl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);
            gl.glTranslatef(-0.375f, 0.07083334f, 0.0f);
            gl.glScalef(0.75f, 0.14166668f, 1.0f);
            QuadRenderer.drawTexturedQuad(gl,
                textures[2], labelRects[index], 1.0f);

            gl.glPopMatrix();

            // The number starts 1.3 right of the panel corner on its label's row, which is x
            // -0.162 with the constructor's position.
            digits[index].setPosition(
                position.x + 1.3f,
                position.y - 0.7f - (0.2f * index));

            if (2 == index) {
            	if (2 != mode) {
            		// done is set just below on the first pass, so this sound plays once.
            		if (!done) {
                		SoundManager.playSound(2);
            		}

	                gl.glPushMatrix();

	                // x is fixed at -0.15 rather than offset from position.x.
	                gl.glTranslatef(
	                    -0.15f,
	                    position.y - 0.7f - (0.2f * index),
	                    0.0f);
	                gl.glTranslatef(0.375f, -0.07083334f, 0.0f);
	                gl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);
	                gl.glTranslatef(-0.375f, 0.07083334f, 0.0f);
	                gl.glScalef(0.75f, 0.14166668f, 1.0f);
	                QuadRenderer.drawTexturedQuad(gl,
	                    textures[2], rankRect, 1.0f);

	                gl.glPopMatrix();

	                done = true;

	                // Returning skips digits[2].draw, so in these modes the third row shows the
	                // rank image and no number.
	                return;
            	} else {
            		// Roll random digits until frame 120, then show the score
            		if (120 > drawCount) {
                		// Between the 80th and 119th draws this fires on draws 81, 84 and so on up
                		// to 117, giving thirteen random values, each with sound 2. Draw 80 still
                		// shows the starting 0.
                		if (0 == drawCount % 3) {
                            SoundManager.playSound(2);

                            Random random = GameScene.getRandom();
                        	// nextInt(100000000) gives 0 to 99999999, which is at most eight
                        	// digits and fits the row's digitCount of 8.
                        	digits[index].setNumber(random.nextInt(100000000));
                		}
            		} else {
            			digits[index].setNumber(score);
                        done = true;
                        // The increment above makes drawCount 121 and this pins it back to 120, so
                        // this branch repeats and the 60/70 sounds never fire again.
                        drawCount = 120;
            		}
            	}
            }

        	// Reached for rows 0 and 1 in every mode, and for row 2 only in mode 2.
        	digits[index].draw(gl);
        }
        }
	}

	/**
	 * Timing lives in draw(), so it advances per rendered frame, not per update.
	 */
	@Override
	public final boolean update() {
		return true;
	}

	/**
	 * Callers can poll this to learn when the presentation has reached its last row.
	 */
	public final boolean isDone() {
		return done;
	}
}
