/*
 * Iterates integers from first toward last in steps of step. It ends when the value equal to last
 * has been returned.
 */
package app.range;

import java.util.NoSuchElementException;

import app.iterator.RandomCharIterator;

public final class IntRangeIterator extends RandomCharIterator {
    public final int end;
    public boolean hasMore;
    public int next;
    public final int step;

    /**
     * Any step above 0 needs first <= last and any other step needs first >= last; otherwise the
     * range is empty. An empty range starts next at last with hasMore false, so the first nextInt
     * sees value == end and throws NoSuchElementException.
     */
    public IntRangeIterator(int first, int last, int step) {
        super(0);
        this.step = step;
        this.end = last;
        boolean hasElements = true;
        if(step > 0) {
            if(first > last) {
                hasElements = false;
            }
        }
        else {
            if(first < last) {
                hasElements = false;
            }
        }

        this.hasMore = hasElements;
        this.next = hasElements ? first : last;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public final int nextInt() {
        int value = this.next;
        // Reaching end clears hasMore instead of advancing. For example, (1, 5, 2) yields 1, 3, 5
        // and then hasNext returns false.
        if(value == end) {
            if(!this.hasMore) {
                throw new NoSuchElementException();
            }

            this.hasMore = false;
        }
        else {
            this.next = step + value;
        }

        return value;
    }
}
