package app.coords;

/**
 * Thrown by Shape.parseLegacy when the leading flag byte is zero.
 */
public final class LegacyShapeFormatException extends RuntimeException {
}
