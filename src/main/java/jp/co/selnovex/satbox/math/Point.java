package jp.co.selnovex.satbox.math;

/**
 * Integer coordinate pair with public, mutable fields.
 */
public final class Point {
	/**
	 * 座標のxを表します.
	 */
	public int x;
	
	/**
	 * 座標のyを表します.
	 */
	public int y;
	
	/**
	 * コンストラクタです.
	 */
	public Point() {
		set(0, 0);
	}
	
	/**
	 * 座標のxとyをセットします.
	 * 
	 * @param x 座標のx
	 * @param y 座標のy
	 */
	public final void set(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
