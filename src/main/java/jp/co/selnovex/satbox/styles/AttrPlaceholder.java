/*
 * An empty final class with no fields or methods, so it holds no state or behaviour.
 */
package jp.co.selnovex.satbox.styles;

public final class AttrPlaceholder {
}
