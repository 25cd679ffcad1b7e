/*
 * Immutable wrapper around a single int code set at construction.
 */
package app.util4;

public final class Code {
    public final int code;

    public Code(int code) {
        this.code = code;
    }
}
