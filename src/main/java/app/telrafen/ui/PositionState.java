/*
 * Plain mutable holder: selection flag, start point, index and target object.
 */
package app.telrafen.ui;

public final class PositionState {
    public boolean selected;

    public float startX;
    public float startY;

    public int index;

    public Object target;

    public PositionState() {
        super();
    }
}
