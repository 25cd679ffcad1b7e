package app.shape;

/**
 * Thrown by Shape.parse when a div count in the header is zero or odd.
 */
public final class ShapeDataException extends RuntimeException {
    public ShapeDataException(String message) {
        super(message);
    }
}
