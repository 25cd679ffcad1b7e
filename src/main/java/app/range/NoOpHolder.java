/*
 * Class with two constructors that store nothing and do nothing.
 */
package app.range;

public class NoOpHolder {
    public NoOpHolder() {}

    public NoOpHolder(int i) {}
}
