/*
 * Mutable holder for an argument array that is set and read directly.
 */
package app.util4;

public final class ArgsHolder {
    public Object[] args;
}
