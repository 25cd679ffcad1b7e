/*
 * Time of the last touch and the minimum gap before another touch counts, both in milliseconds;
 * the 0 start lets the first touch through.
 */
package app.ralrolix;

public final class ClickDebounce {
	public long lastTime = 0L;
	public final int interval;

	public ClickDebounce(int i) {
		this.interval = i;
	}
}
