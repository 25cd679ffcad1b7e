package app.telrafen.ui;

/**
 * Wants the footer refresh (load more) of a PullToRefreshView.
 */
public interface PullFooterRefreshListener {
}
