/*
 * Plain holder for three int values, with no behavior.
 */
package stats;

public final class Triple {
    public int firstValue;
    public int secondValue;
    public int thirdValue;
}
