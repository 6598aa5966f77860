package jp.co.selnovex.satbox.sprite;

import android.content.Context;
import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.graphics.QuadRenderer;
import jp.co.selnovex.satbox.math.Point;
import jp.co.selnovex.satbox.math.Vector2;
import jp.co.selnovex.satbox.scene.GameScene;

/**
 * Base sprite. texRect and hitBox hold left, top, width and height, not corners. y grows upward,
 * so a box spans top down to top minus height.
 */
public class GameObject {
	
	/** コンテキスト. */
	protected Context context;
	
	/** テクスチャID. */
	protected int[] textures;
	
	/** ポジション. */
	protected Vector2 position;
	
	/** 移動量. */
	protected Vector2 velocity;
	
	/** サイズ. */
	protected Vector2 size;
	
	/** テクスチャ矩形. */
	protected RectF texRect;
	
	/** ヒット判定矩形. */
	protected RectF hitBox;
	
	/** ヒットボックス補正用矩形. */
	protected RectF hitOffset;
	
	/** 回転角. */ 
	protected float rotation;
	
	/** 拡大縮小率. */
	protected float scale;
	
	/** ステータスフラグ. */
	protected int flags;
	
	/** フレーム制御用のタイマ. */
	protected int tick;
	
	/** アニメーションの現在フレーム.  */
	protected int frame;
	
	/** アニメーション用のフレーム数. */
	protected int frameCount;
	
	/** アニメーションパターンの位置. */
	protected Point frameState;
	
	/**
	 * コンストラクタ.
	 * 
	 * @param context コンテキスト
	 */
	public GameObject(Context context) {
		this.context = context;
		
		textures = new int[1];
		position = new Vector2(-1.5f, 1.0f);
		velocity = new Vector2();
		size = new Vector2(1.0f, 1.0f);
		texRect = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
		// The hit box starts at the sprite's position and full size, with no offset applied.
		hitBox = new RectF(position.x, position.y, size.x, size.y);
		hitOffset = new RectF();
		rotation = 0.0f;
		
		scale = 1.0f;
		
		flags = 0;
		
		tick = 0;
		frame = 0;
		frameCount = 0;
		frameState = new Point();
	}
	
	/**
	 * スプライト描画処理.
	 * 
	 * @param gl 3Dグラフィックライブラリ
	 */
	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(position.x, position.y, 0.0f);
		// Moving to the center, rotating and moving back turns the quad about its center instead
		// of its top-left corner.
		gl.glTranslatef(size.x / 2.0f, -size.y / 2.0f, 0.0f);
		gl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);
		gl.glTranslatef(-size.x / 2.0f, size.y / 2.0f, 0.0f);
		gl.glScalef(size.x, size.y, 1.0f);
		// scale goes into the argument that the blinking subclasses fill with their alpha.
		QuadRenderer.drawTexturedQuad(gl, textures[0], texRect, scale);
		gl.glPopMatrix();
		
		if(GameScene.debugMode) {
			gl.glPushMatrix();
			gl.glTranslatef(hitBox.left, hitBox.top, 0.0f);
			gl.glTranslatef(hitBox.right / 2.0f, -hitBox.bottom / 2.0f, 0.0f);
			gl.glRotatef(rotation, 0.0f, 0.0f, 1.0f);
			gl.glTranslatef(-hitBox.right / 2.0f, hitBox.bottom / 2.0f, 0.0f);
			gl.glScalef(hitBox.right, hitBox.bottom, 1.0f);
			QuadRenderer.drawColoredQuad(gl, 1.0f, 1.0f, 1.0f, 0.4f);
			gl.glPopMatrix();
		}
	}
	
	/**
	 * スプライト更新処理.
	 * 
	 * @return 生存状態ならtrue、消滅ならfalse
	 */
	public boolean update() {
		position.x += velocity.x;
		position.y += velocity.y;

		// The frame advances once every 10 updates and wraps after frameCount frames. With
		// frameCount 4 it runs 0, 1, 2, 3, 0; with frameCount 0 it stays at 0.
		if (++tick % 10 == 0) {
			tick = 0;
			if( frameCount - 1 < ++frame) {
				frame = 0;
			}
		}
		
		// The cell size is texRect's width and height. Example: width 0.125, frameState.x 4 and
		// frame 1 give left 0.625.
		texRect.left = (frameState.x*texRect.right) + (frame*texRect.right);
		texRect.top = frameState.y*texRect.bottom;
		
		updateHitBox();
		
		return true;
	}

	/**
	 * 矩形が点を含むか否かの判定.
	 * 
	 * @param x 点のX座標
	 * @param y 点のY座標
	 * @return 矩形に含まれていればtrue、含まれていなければfalse
	 */
	public final boolean containsPoint(float x, float y) {
		// Edges count as inside; the box covers x from left to left plus width, and y from top
		// minus height up to top.
		if(hitBox.left + hitBox.right >= x &&
		   hitBox.left <= x &&
		   hitBox.top - hitBox.bottom <= y &&
		   hitBox.top >= y) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 自身と引数の矩形が重なっているか判定.
	 * 
	 * @param anotherObject
	 * @return もし自身と引数のSpriteの矩形が重なっていればtrue、そうでなければfalse
	 */
	public final boolean collidesWith(GameObject anotherObject) {
		// Boxes that only touch at an edge also count as colliding.
		if (hitBox.left + hitBox.right >= anotherObject.hitBox.left &&
			hitBox.left <= anotherObject.hitBox.left + anotherObject.hitBox.right &&
		    hitBox.top  - hitBox.bottom <= anotherObject.hitBox.top &&
		    hitBox.top >= anotherObject.hitBox.top - anotherObject.hitBox.bottom) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 当たり判定矩形更新.
	 */
	public void updateHitBox() {
		// Width loses offset.left and gains offset.right; height gains offset.top plus
		// offset.bottom. Example: position (1.5, 0), size 0.3, offset (0.1, -0.05, -0.1, 0) gives
		// x 1.6, y -0.05, width 0.1, height 0.25.
		hitBox.set(position.x + hitOffset.left, 
				   position.y + hitOffset.top,
				   size.x - (hitOffset.left - hitOffset.right),
				   size.y + (hitOffset.top + hitOffset.bottom));
	}
	
	/**
	 * 回転角を設定.
	 * 
	 * @param rotation 回転角
	 */
	public final void setRotation(float rotation) {
		this.rotation = rotation;
	}
	
	/**
	 * 座標を設定.
	 * 
	 * @param x X座標
	 * @param y Y座標
	 */
	public final void setPosition(float x, float y) {
		position.set(x, y);
	}
	
	/**
	 * 拡大縮小率を設定.
	 * 
	 * @param scale 拡大縮小率
	 */
	public final void setScale(float scale) {
		this.scale = scale;
	}
	
	/**
	 * 移動量を設定.
	 * 
	 * @param velX X方向移動量
	 * @param velY Y方向移動量
	 */
	public final void setVelocity(float velX, float velY) {
		this.velocity.set(velX, velY);
	}
	
	/**
	 * ステータスフラグを追加.
	 * 
	 * @param flag 追加したいフラグの定数
	 */
	public final void addFlag(int flag) {
		this.flags |= flag;
	}
	
	/**
	 * サイズを設定.
	 * 
	 * @param width 幅
	 * @param height 高さ
	 */
	public final void setSize(float width, float height) {
		this.size.set(width, height);
	}
	
	/**
	 * ステータスフラグを除去.
	 * 
	 * @param flag 除外したいフラグの定数
	 */
	public final void removeFlag(int flag) {
		// The mask only keeps the low 16 bits, so any flag bit above those is always cleared too;
		// flags must fit in 16 bits.
		this.flags &= 0xffff ^ flag;
	}
	
	/**
	 * テクスチャの座標を設定.
	 * 
	 * @param x X座標
	 * @param y Y座標
	 */
	public final void setTexPosition(float x, float y) {
		// The cell size is fixed at half the texture wide and one sixteenth high.
		this.texRect.set(x, y, 8.0f / 16.0f, 1.0f / 16.0f);
	}	
	
	/**
	 * ステータスフラグの検索.
	 * 
	 * @param flag 検索したいフラグの定数
	 * @return もし指定したフラグがステータスフラグに含まれていればtrue、そうでなければfalse
	 */
	public final boolean hasFlag(int flag) {
		// With several bits in flag, all of them must be set; a flag of 0 always returns true.
		return (flag == (this.flags & flag)) ? true : false;
	}
	
	/**
	 * テクスチャを設定.
	 * 
	 * @param textureId テクスチャID
	 */
	public final void setTexture(int textureId) {
		this.textures[0] = textureId;
	}
	
	/**
	 * アニメーションパターンの位置を設定.
	 * 
	 * @param frameState パターンのX位置
	 */
	public final void setFrameState(int frameState) {
		// The texture row is always set to 7; only the column comes from the argument.
		this.frameState.set(frameState, 7);
	}
	
	/**
	 * ステータスフラグをクリア.
	 */
	public final void clearFlags() {
		this.flags = 0;
	}
	
	/**
	 * 座標を取得.
	 * 
	 * @return ポジション
	 */
	public final Vector2 getPosition() {
		// The live vector is returned, so changing it moves the sprite itself.
		return position;
	}
	
	/**
	 * 移動量を取得.
	 * 
	 * @return 移動量
	 */
	public final Vector2 getVelocity() {
		return velocity;
	}
	
	/**
	 * サイズを取得.
	 * 
	 * @return サイズ
	 */
	public final Vector2 getSize() {
		return size;
	}
	
	/**
	 * 回転角を取得.
	 * 
	 * @return 回転角
	 */
	public final float getRotation() {
		return rotation;		
	}
	
	/**
	 * ヒットボックスを取得.
	 * 
	 * @return ヒット判定矩形
	 */
	public final RectF getHitBox() {
		return hitBox;		
	}
	
	/**
	 * ヒットボックスオフセットを取得.
	 * 
	 * @return ヒットボックス補正用矩形
	 */
	public final RectF getHitOffset() {
		return hitOffset;		
	}
	
	/**
	 * 当たり判定矩形のデフォルト値設定.
	 */
	public final void setDefaultHitOffset() {
		// Widens the hit box by 0.05 on each side horizontally and adds 0.05 to its height.
		hitOffset.set(-0.05f, 0.0f, 0.05f, 0.05f);
	}
}
