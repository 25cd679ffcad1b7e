/*
 * Mutable holder of a position, x and y offsets, a value and a flag.
 */
package app.telrafen.ui;

public final class ScrollState {
    public int position;
    public float offsetX;
    public float offsetY;
    public Object value;
    public boolean flag;
}
