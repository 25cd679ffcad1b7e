package app.telrafen.ui;

/**
 * Wants the footer refresh (load more) of a landscape pull-to-refresh view.
 */
public interface FooterRefreshListener {
}
