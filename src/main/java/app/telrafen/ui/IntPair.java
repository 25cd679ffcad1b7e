/*
 * Mutable holder of two int fields, x and y, initially zero.
 */
package app.telrafen.ui;

public final class IntPair {
    public int x;
    public int y;

    public IntPair() {
        super();
    }
}
