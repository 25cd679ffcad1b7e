/*
 * Unchecked error thrown by Shape.parse when a block's first byte is zero.
 */
package app.shape;

public final class ShapeFormatException extends RuntimeException {
}
