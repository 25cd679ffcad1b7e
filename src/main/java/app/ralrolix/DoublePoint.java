/*
 * Mutable x and y pair of doubles; the no-argument form starts at 0, 0.
 */
package app.ralrolix;

public final class DoublePoint {
	public double x, y;

	public DoublePoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public DoublePoint() {
	}
}
