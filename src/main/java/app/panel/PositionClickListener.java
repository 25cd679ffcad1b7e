package app.panel;

/**
 * Handles a click on a position (row) of a panel list.
 */
public interface PositionClickListener {
    void showPagedPanel(int position);
}
