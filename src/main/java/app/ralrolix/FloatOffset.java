/*
 * Mutable x, y pair that the menu overlay uses as a per-item touch offset.
 */
package app.ralrolix;

public final class FloatOffset {
	public float x, y;
}
