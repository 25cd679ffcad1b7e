package app.model;

/**
 * Mutable data holder; count is boxed, so it can be null.
 */
public final class Record {
    public long timestamp;
    public String text;
    public String label;
    public Integer count;
}
