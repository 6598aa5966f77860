package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.graphics.QuadRenderer;

public class AnimatedSprite extends GameObject {
	
	/**
	* コンストラクタ
	* @param context	リソースにアクセスするための情報
	*/
	public AnimatedSprite(Context context) {
		super(context);
	}
	//フレーム番号
	protected int frame2 = 0;
	//フレーム数
	protected int frameCount2 = 1;
		
	/**
	 * 現在のアニメーションのフレーム番号をセットする
	 * <pre>
	 * 行、列番号を0から数える
	 * </pre>
	 * @param frame フレームを示す数字
	 */
	public final void setFrame(int frame) {
		this.frame2 = frame;
	}
	
	@Override
	public void draw(GL10 gl) {
			
		gl.glPushMatrix();
			gl.glTranslatef(position.x, position.y, 0.0f);
			// The sprite is rotated about a pivot that is half of size.x × frameCount2 across and
			// half of size.y down. It is translated to the pivot and back around the z rotation.
			gl.glTranslatef(size.x * frameCount2 / 2, -size.y / 2, 0.0f);
			gl.glRotatef(rotation, 0, 0, 1);
			gl.glTranslatef(-size.x * frameCount2 / 2, size.y / 2, 0.0f);
			//ここでspriteのサイズを決めている.テクスチャ自身のサイズではない
			gl.glScalef(size.x, size.y, 1);	
			// Scaling comes last, so the translations above stay in world units.
			QuadRenderer.drawNumber(gl, textures[0], frame2, frameCount2, scale);
		gl.glPopMatrix();
	}
	
	/**
	 * アニメーションの現在のフレームを取得する.
	 * @return 現在のフレーム
	 */
	public final int getFrame() {
		return frame2;
	}
	
	/**
	 * アニメーションの最大フレーム数をセットする.
	 * @param frameCount 最大コマ数
	 */
	public final void setFrameCount(int frameCount) {
		frameCount2 = frameCount;
	}
}
