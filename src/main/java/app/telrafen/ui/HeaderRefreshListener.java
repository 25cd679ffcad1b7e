package app.telrafen.ui;

/**
 * Wants the header refresh of a PullToRefreshAnchorView (the hall).
 */
public interface HeaderRefreshListener {
}
