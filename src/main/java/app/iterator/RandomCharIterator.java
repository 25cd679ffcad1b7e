package app.iterator;

import java.util.Iterator;

/**
 * Iterator over primitive int values; next() boxes nextInt(). kind 0 is the int iterator of ranges.
 * Removal is not supported.
 */
public abstract class RandomCharIterator implements Iterator {
    public final int kind;

    public RandomCharIterator(int kind) {
        this.kind = kind;
    }

    @Override
    public abstract boolean hasNext();

    public abstract int nextInt();

    @Override
    public final Object next() {
        return Integer.valueOf(nextInt());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
