/*
 * Holds four mutable int counters, each starting at 0.
 */
package app.stats;

public final class Counters {
    public int left = 0;
    public int top = 0;
    public int right = 0;
    public int bottom = 0;
}
