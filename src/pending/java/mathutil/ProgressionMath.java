package mathutil;

import app.sdk.SdkVersionSelector;

public abstract class ProgressionMath {
    public static final SdkVersionSelector emptyRange = new SdkVersionSelector(0);

    /** Calculates the final element of a bounded arithmetic progression, i.e. the last
     * element of the progression which is still less than (for a positive step) or greater
     * than (for a negative step) [end]. In particular, the return value $r$ satisfies:
     *
     *  r === end - ((end - start).mod(step)) when (end - start).mod(step)) != 0
     *
     *  r === end when (end - start).mod(step)) === 0
     *
     * for `step > 0` and the same formula with signs reversed when `step < 0`.
     */
    public static final int progressionLast(int start, int end, int step) {
        // Example: start 0, end 10, step 3 gives 10 - 1 = 9; start 10, end 0, step -3 gives 0 + 1
        // = 1.
        if (step > 0)
            return (start >= end) ? end : end - differenceModulo(end, start, step)
        ;
        else if (step < 0)
            return (start <= end) ? end : end + differenceModulo(start, end, -step)
        ;
        else
            throw new IllegalArgumentException("Step is zero.")
                ;
    }

    /**
     * Reduces each operand first, so the subtraction stays within (-c, c) and cannot overflow.
     */
    private static int differenceModulo(int a, int b, int c) {
        return mod(mod(a, c) - mod(b, c), c);
    }

    /**
     * Result lies in [0, b) for positive b, e.g. mod(-7, 3) = 2.
     */
    private static int mod(int a, int b) {
        int mod = a % b;
        return mod >= 0 ? mod : mod + b;
    }
}
