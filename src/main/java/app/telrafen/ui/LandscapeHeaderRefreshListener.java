package app.telrafen.ui;

/**
 * Wants the header refresh of a landscape pull-to-refresh view.
 */
public interface LandscapeHeaderRefreshListener {
}
