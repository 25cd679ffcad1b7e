package listener;

/**
 * Selection callbacks of lists, tabs and toggles.
 */
public interface ClickListener {
    void onItemSelected(int position);

    void onTabSelected(int position);

    void onToggle(boolean checked);
}
