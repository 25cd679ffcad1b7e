package app.pklayout;

/**
 * One cell of the picture a PK mixes its streams into: the room whose stream fills it (none for
 * the own cell) and its position and size as fractions of the picture.
 */
public final class PkLayoutItem {
    public String roomId;
    public float x;
    public float y;
    public float width;
    public float height;
}
