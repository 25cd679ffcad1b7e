/*
 * Wraps a varargs array; the field refers to the array passed in, not a copy.
 */
package app.util4;

public final class ValueArray {
    public final Object[] values;

    public ValueArray(Object... values) {
        this.values = values;
    }
}
