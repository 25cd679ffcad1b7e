package evromex;

/**
 * Drawing styles of a shape (fill, stroke); a shape's render state refers to them.
 */
public final class ShapeStyles {
}
