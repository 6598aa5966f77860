/*
 * Sprite that draws an integer as a row of digitCount digit cells with its texture and rotates the
 * whole row about its centre. setNumber and setDigitCount change what the next draw shows.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.graphics.QuadRenderer;

public class NumberSprite extends GameObject {
	
	/**
	* コンストラクタ
	* @param context	リソースにアクセスするための情報
	*/
	public NumberSprite(Context context) {
		super(context);
	}
	//表示する数
	protected int number = 0;
	//桁数
	protected int digitCount = 1;
		
	/**
	 * 表示する数をセットする
	 * @param number 表示する数
	 */
	public final void setNumber(int number) {
		this.number = number;
	}
	
	@Override
	public void draw(GL10 gl) {
			
		gl.glPushMatrix();
			gl.glTranslatef(position.x, position.y, 0.0f);
			// The sprite is rotated about a pivot that is half of size.x × digitCount across and
			// half of size.y down. It is translated to the pivot and back around the z rotation.
			gl.glTranslatef(size.x * digitCount / 2, -size.y / 2, 0.0f);
			// Example: ScoreBoard's digits use size.x 0.125 and 8 digits, so the pivot sits 0.5
			// across, the middle of the 1.0-wide row.
			gl.glRotatef(rotation, 0, 0, 1);
			gl.glTranslatef(-size.x * digitCount / 2, size.y / 2, 0.0f);
			//ここでspriteのサイズを決めている.テクスチャ自身のサイズではない
			gl.glScalef(size.x, size.y, 1);	
			// Scaling comes last, so the translations above stay in world units.
			QuadRenderer.drawNumber(gl, textures[0], number, digitCount, scale);
		gl.glPopMatrix();
	}
	
	/**
	 * 表示している数を取得する.
	 * @return 表示している数
	 */
	public final int getNumber() {
		return number;
	}
	
	/**
	 * 桁数をセットする.
	 * @param digitCount 桁数
	 */
	public final void setDigitCount(int digitCount) {
		// This count also moves the rotation pivot in draw, since the pivot is size.x times
		// digitCount.
		this.digitCount = digitCount;
	}
}
