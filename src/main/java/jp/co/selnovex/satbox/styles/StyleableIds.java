/*
 * Holds a one-entry attribute ID array naming the platform's gallery item background attribute, in
 * the array form that styled-attribute lookups take.
 */
package jp.co.selnovex.satbox.styles;

/**
 * スタイル属性のIDを保持するクラスです.
 */
public final class StyleableIds {

	public static final int[] styleableIds = {
		android.R.attr.galleryItemBackground
	};

}
