/*
 * Mutable holder of two int fields, x and y, initially zero.
 */
package app.telrafen.ui;

public final class IntPairAlt {
    public int x;
    public int y;

    public IntPairAlt() {
        super();
    }
}
