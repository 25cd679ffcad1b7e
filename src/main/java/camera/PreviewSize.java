/*
 * Holds one camera entry: two integers fixed at construction, plus mutable flip, rotation and
 * orientation values.
 */
package camera;

public final class PreviewSize {
    public final int width;
    public final int height;

    public boolean flipped;

    public int rotation;
    public int orientation;

    public PreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
