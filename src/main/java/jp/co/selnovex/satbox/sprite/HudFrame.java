/*
 * Frame 3.0 wide and 0.15 high with its corner at x -1.5, y 1.0, so it spans x from -1.5 to 1.5.
 */
package jp.co.selnovex.satbox.sprite;

import android.content.Context;

/**
 * ステージ画面上部のHUD枠を表すクラスです.
 * テクスチャを持たない枠として, 画面上端に幅いっぱいで置かれます.
 */
public final class HudFrame extends GameObject {

	public HudFrame(Context context) {
		super(context);
		position.set(-1.5f, 1.0f);
		size.set(3.0f, 0.15f);
	}

}
