package app.coords;

/**
 * Thrown by Shape.parseLegacy when a div count in the header is zero or odd.
 */
public final class LegacyShapeDataException extends RuntimeException {
    public LegacyShapeDataException(String message) {
        super(message);
    }
}
