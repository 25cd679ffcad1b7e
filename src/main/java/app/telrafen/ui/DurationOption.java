package app.telrafen.ui;

/**
 * One renewal period offered for a pretty number (its key, e.g. "30").
 */
public final class DurationOption {
    public String key;
}
