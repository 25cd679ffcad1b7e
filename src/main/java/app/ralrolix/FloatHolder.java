/*
 * Mutable float box that callers share and update in place.
 */
package app.ralrolix;

public final class FloatHolder {
	public float value;
}
