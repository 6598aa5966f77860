/*
 * Builds one terrain block whose width and height variants set its size, texture region and bottom
 * hit offset, and records its top edge in StageScreen.spawnHeight. Each update moves it by
 * negative x velocity only, keeps y at or below baseY, and returns false once the block lies
 * wholly left of -1.5. The block holds three textures, and while the inherited active flag is set
 * the current texture fades out over the next. nextSpawned, armed and passed are plain flags
 * reached through the accessors at the end.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.graphics.QuadRenderer;
import jp.co.selnovex.satbox.graphics.TextureCache;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.GameScene;
import jp.co.selnovex.satbox.screen.StageScreen;

public final class Ground extends BlinkSprite {
	/**
	 * Set only by markNextSpawned and returned by isNextSpawned; update never reads it.
	 */
	private boolean nextSpawned;
	/**
	 * passed becomes true only after arm() and once x reaches -1.5; neither flag is cleared here.
	 */
	private boolean armed, passed;
	/**
	 * Top y of the block relative to the y argument: -0.4 for height 0.6, raised by height - 0.6
	 * for the taller variants.
	 */
	private float baseY;

	public Ground(Context context, int theme, int widthType, int heightType, float x, float y) {
		super(context);
		// Three slots, one per texture set; a widthType outside 0..5 matches no case, which leaves
		// all three slots at 0, size and texRect at their base values, and bottomCollision at 0.
		this.textures = new int[3];
		this.baseY = -0.4f;
		float bottomCollision = 0.0f;
		// widthType picks width and texture set; heightType picks height. Each taller variant
		// raises baseY by its height minus 0.6, so the bottom stays 1.0 below y (height 1.2: baseY
		// 0.2, 0.2 - 1.2 = -1.0). bottomCollision is always 0.2 minus the height.
		switch (widthType) {
		case 0:
			this.textures[0] = TextureCache.getTexture(R.drawable.ground_forest_6);
			this.textures[1] = TextureCache.getTexture(R.drawable.ground_snow_6);
			this.textures[2] = TextureCache.getTexture(R.drawable.ground_cave_6);
			this.size.x = 3.9f;
			this.texRect.right = 0.76171875f;
			// Only heightType 0 and 2 exist for this width; any other value is treated as 0.
			switch (heightType) {
			default:
			case 0:
				this.size.y = 0.6f;
				this.texRect.bottom = 0.1171875f;
				bottomCollision = -0.4f;
				break;
			case 2:
				this.baseY += 0.6f;
				this.size.y = 1.2f;
				this.texRect.top = 0.25f;
				this.texRect.bottom = 0.234375f;
				bottomCollision = -1.0f;
				break;
			}
			break;
		case 1:
			this.textures[0] = TextureCache.getTexture(R.drawable.ground_forest_5);
			this.textures[1] = TextureCache.getTexture(R.drawable.ground_snow_5);
			this.textures[2] = TextureCache.getTexture(R.drawable.ground_cave_5);
			this.size.x = 2.1f;
			this.texRect.right = 0.41015625f;
			// No default here: heightType outside 0..3 leaves size.y and texRect unchanged and
			// bottomCollision at 0.
			switch (heightType) {
			case 0:
				this.size.y = 0.6f;
				this.texRect.bottom = 0.1171875f;
				bottomCollision = -0.4f;
				break;
			case 1:
				this.baseY += 0.2f;
				this.size.y = 0.8f;
				this.texRect.left = 0.5f;
				this.texRect.bottom = 0.15625f;
				bottomCollision = -0.6f;
				break;
			case 2:
				this.baseY += 0.6f;
				this.size.y = 1.2f;
				this.texRect.top = 0.5f;
				this.texRect.bottom = 0.234375f;
				bottomCollision = -1.0f;
				break;
			case 3:
				this.baseY += 1.0f;
				this.size.y = 1.6f;
				this.texRect.left = 0.5f;
				this.texRect.top = 0.5f;
				this.texRect.bottom = 0.3125f;
				bottomCollision = -1.4f;
				break;
			}
			break;
		case 2:
			this.textures[0] = TextureCache.getTexture(R.drawable.ground_forest_4);
			this.textures[1] = TextureCache.getTexture(R.drawable.ground_snow_4);
			this.textures[2] = TextureCache.getTexture(R.drawable.ground_cave_4);
			this.size.x = 1.1f;
			this.texRect.right = 0.21484375f;
			switch (heightType) {
			case 0:
				this.size.y = 0.6f;
				this.texRect.bottom = 0.1171875f;
				bottomCollision = -0.4f;
				break;
			case 1:
				this.baseY += 0.2f;
				this.size.y = 0.8f;
				this.texRect.left = 0.5f;
				this.texRect.bottom = 0.15625f;
				bottomCollision = -0.6f;
				break;
			case 2:
				this.baseY += 0.6f;
				this.size.y = 1.2f;
				this.texRect.top = 0.5f;
				this.texRect.bottom = 0.234375f;
				bottomCollision = -1.0f;
				break;
			case 3:
				this.baseY += 1.0f;
				this.size.y = 1.6f;
				this.texRect.left = 0.5f;
				this.texRect.top = 0.5f;
				this.texRect.bottom = 0.3125f;
				bottomCollision = -1.4f;
				break;
			}
			break;
		// Widths 0.5 and 0.32 lay their heights out as separate columns (left steps of 0.25 or
		// 0.125 with top 0) instead of the 2x2 grid used by widths 2.1 and 1.1.
		case 3:
			this.textures[0] = TextureCache.getTexture(R.drawable.ground_forest_3);
			this.textures[1] = TextureCache.getTexture(R.drawable.ground_snow_3);
			this.textures[2] = TextureCache.getTexture(R.drawable.ground_cave_3);
			this.size.x = 0.5f;
			this.texRect.right = 0.1953125f;
			switch (heightType) {
			case 0:
				this.size.y = 0.6f;
				this.texRect.bottom = 0.234375f;
				bottomCollision = -0.4f;
				break;
			case 1:
				this.baseY += 0.2f;
				this.size.y = 0.8f;
				this.texRect.left = 0.25f;
				this.texRect.bottom = 0.3125f;
				bottomCollision = -0.6f;
				break;
			case 2:
				this.baseY += 0.6f;
				this.size.y = 1.2f;
				this.texRect.left = 0.5f;
				this.texRect.bottom = 0.46875f;
				bottomCollision = -1.0f;
				break;
			case 3:
				this.baseY += 1.0f;
				this.size.y = 1.6f;
				this.texRect.left = 0.75f;
				this.texRect.bottom = 0.625f;
				bottomCollision = -1.4f;
				break;
			}
			break;
		case 4:
			this.textures[0] = TextureCache.getTexture(R.drawable.ground_forest_2);
			this.textures[1] = TextureCache.getTexture(R.drawable.ground_snow_2);
			this.textures[2] = TextureCache.getTexture(R.drawable.ground_cave_2);
			this.size.x = 0.32f;
			this.texRect.right = 0.125f;
			switch (heightType) {
			case 0:
				this.size.y = 0.6f;
				this.texRect.bottom = 0.234375f;
				bottomCollision = -0.4f;
				break;
			case 1:
				this.baseY += 0.2f;
				this.size.y = 0.8f;
				this.texRect.left = 0.125f;
				this.texRect.bottom = 0.3125f;
				bottomCollision = -0.6f;
				break;
			case 2:
				this.baseY += 0.6f;
				this.size.y = 1.2f;
				this.texRect.left = 0.25f;
				this.texRect.bottom = 0.46875f;
				bottomCollision = -1.0f;
				break;
			case 3:
				this.baseY += 1.0f;
				this.size.y = 1.6f;
				this.texRect.left = 0.375f;
				this.texRect.bottom = 0.625f;
				bottomCollision = -1.4f;
				break;
			}
			break;
		// Same 0.32 width as widthType 4 but a narrower texture region, and, as with widthType 0,
		// only heights 0 and 2.
		case 5:
			this.textures[0] = TextureCache.getTexture(R.drawable.ground_forest_1);
			this.textures[1] = TextureCache.getTexture(R.drawable.ground_snow_1);
			this.textures[2] = TextureCache.getTexture(R.drawable.ground_cave_1);
			this.size.x = 0.32f;
			this.texRect.right = 0.0703125f;
			switch (heightType) {
			default:
			case 0:
				this.size.y = 0.6f;
				this.texRect.bottom = 0.234375f;
				bottomCollision = -0.4f;
				break;
			case 2:
				this.baseY += 0.6f;
				this.size.y = 1.2f;
				this.texRect.left = 0.25f;
				this.texRect.bottom = 0.46875f;
				bottomCollision = -1.0f;
				break;
			}
			break;
		}
		// index is the texture that fades out on top, nextIndex the one drawn beneath it; both
		// cycle 0, 1, 2, 0. Other themes keep the base values.
		switch (theme) {
		case 4:
			this.index = 0;
			this.nextIndex = 1;
			break;
		case 5:
			this.index = 1;
			this.nextIndex = 2;
			break;
		case 6:
			this.index = 2;
			this.nextIndex = 0;
			break;
		}
		// The side and top insets are the same for every variant; only the bottom value comes from
		// the chosen height.
		this.hitOffset.set(0.025f, -0.1f, -0.025f, bottomCollision);
		// This is a shared static value, so each new block overwrites it and it holds the top of
		// the most recently built block.
		StageScreen.spawnHeight = this.baseY + y;
		// Example: heightType 3 gives baseY 0.6, so y 0 puts the top at 0.6 and the bottom at 0.6
		// - 1.6 = -1.0.
		this.position.set(x, this.baseY + y);
		this.nextSpawned = false;
		this.armed = false;
		this.passed = false;
	}

	@Override
	public final void draw(GL10 gl) {
		// Layer 0 draws the next texture (nextIndex) opaque, only while active; layers 1 and 2 both
		// draw the current one (index) at alpha over it, so the fade reveals the next texture.
		for (int i = 0; i < this.textures.length; i++) {
			if (active || (i != 0)) {
				// Rotation is about the quad's centre: the anchor is the top-left corner, so the
				// quad shifts half its size right and down, rotates, shifts back, then scales a
				// unit quad to size.
				gl.glPushMatrix();
				gl.glTranslatef(this.position.x, this.position.y, 0.0f);
				gl.glTranslatef(this.size.x / 2.0f, -this.size.y / 2.0f, 0.0f);
				gl.glRotatef(this.rotation, 0.0f, 0.0f, 1.0f);
				gl.glTranslatef(-this.size.x / 2.0f, this.size.y / 2.0f, 0.0f);
				gl.glScalef(this.size.x, this.size.y, 1.0f);
				QuadRenderer.drawTexturedQuad(gl, this.textures[(i == 0) ? this.nextIndex : this.index], this.texRect, (i == 0) ? 1.0f : this.alpha);
				gl.glPopMatrix();
			}
		}
		// The hit box is drawn with the same transform, using its right and bottom as width and
		// height, as a white quad at alpha 0.4.
		if (GameScene.debugMode) {
			gl.glPushMatrix();
			gl.glTranslatef(this.hitBox.left, this.hitBox.top, 0.0f);
			gl.glTranslatef(this.hitBox.right / 2.0f, -this.hitBox.bottom / 2.0f, 0.0f);
			gl.glRotatef(this.rotation, 0.0f, 0.0f, 1.0f);
			gl.glTranslatef(-this.hitBox.right / 2.0f, this.hitBox.bottom / 2.0f, 0.0f);
			gl.glScalef(this.hitBox.right, this.hitBox.bottom, 1.0f);
			QuadRenderer.drawColoredQuad(gl, 1.0f, 1.0f, 1.0f, 0.4f);
			gl.glPopMatrix();
		}
	}

	@Override
	public final boolean update() {
		// Positive x velocity is ignored, so the block can only move left.
		if (0.0f > this.velocity.x) {this.position.x += this.velocity.x;}
		// Both sides add hitOffset.top, so this reduces to position.y > baseY after adding
		// velocity.y: with baseY 0.2, y 0.2 and velocity 0.01, y reaches 0.21 and is reset to 0.2.
		// Dropping below baseY is not limited.
		if (this.baseY + this.hitOffset.top < this.hitOffset.top + (this.position.y += this.velocity.y)) {this.position.y = this.baseY;}
		// Crossing -1.5 counts only after arm(), and crossings before that are not remembered.
		if (this.armed && (-1.5f >= this.position.x)) {this.passed = true;}
		// The block is removed once its right edge is at or left of -1.5: width 3.9 ends at x
		// -5.4.
		if ((-1.5f - this.size.x >= this.position.x)) {return false;}
		if (this.active) {
			// alpha falls 0.005 per update, so a fade lasts 200 updates; then the next texture
			// becomes current and nextIndex moves one step on.
			if (0.0f >= (this.alpha -= 5.0f/1000)) {
				// nextIndex moves one step along 0, 1, 2, 0, so the next fade reveals the texture
				// after this one.
				this.index = this.nextIndex;
				if (this.index == 0) {this.nextIndex = 1;}
				else if (1 == this.index) {this.nextIndex = 2;}
				else if (2 == this.index) {this.nextIndex = 0;}
				// alpha returns to full and active is cleared, so layer 0 stops drawing and no
				// fade runs until active is set again.
				this.alpha = 1.0f;
				this.active = false;
			}
		}	// テクスチャの点滅に関わる処理
		updateHitBox();	// 当り判定を更新する
		return true;
	}

	/**
	 * Marks that the next block has been built; the fade is driven by the separate active field.
	 */
	public final void markNextSpawned() {this.nextSpawned = true;}
	public final boolean isNextSpawned() {return this.nextSpawned;}
	/**
	 * Until this is called, update ignores x crossing -1.5 when setting passed.
	 */
	public final void arm() {this.armed = true;}
	/**
	 * Once true, it stays true, since nothing in this class clears passed.
	 */
	public final boolean hasPassed() {return this.passed;}
}
