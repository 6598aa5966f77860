package jp.co.selnovex.satbox.math;

/**
 *  2次元ベクトルのクラス
 */
public final class Vector2 {
	
	public float x, y;
	

	/**
	 * 2次元ベクトルを生成します
	 */
	public Vector2()
	{
		set( 0, 0 );
	}

	/**
	 * 引数を要素とする2次元ベクトルを生成します
	 * @param x x軸の値
	 * @param y y軸の値
	 */
	public Vector2(float x, float y)
	{
		set(x, y);
	}
	
	/**
	 * 引数のベクトルの要素をコピーした2次元ベクトルを生成します
	 * @param v コピーするベクトル
	 */
	public Vector2(Vector2 v)
	{
		copyFrom(v);
	}
	
	/**
	 * ベクトル(scale, 0)との内積を返します
	 * 
	 * @param scale 内積とするベクトルのx要素
	 * @return 内積結果
	 */
	public final float getScaledX(float scale)
	{
		// Equals x * scale, since the y term is always zero.
		return x * scale + y * 0;
	}
	
	/**
	 * 与えられたベクトルの要素を使って、ベクトルを初期化します
	 * @param v 要素を与える二次元ベクトル
	 */
	public final void copyFrom(Vector2 v)
	{
		x = v.x; y = v.y;
	}

	/**
	 * 与えられた要素を使って、ベクトルを初期化します
	 * @param x 要素x
	 * @param y 要素y
	 */
	public final void set(float x, float y)
	{
		this.x = x; this.y = y;
	}
	
	/**
	 *  正規化します
	 */
	public final void normalize()
	{
		// A zero vector divides 0 by 0 and leaves both components NaN.
		final double length = Math.sqrt((double) x * x + (double) y * y);
		x /= (float) length; y /= (float) length;
	}
	
}
