package model;

/**
 * A row of the bottom-sheet item list (ItemListAdapter): picture, avatar, title, badge
 * (0 none, 1 or 2 for the two badge kinds) and the row's action state (0 open, 5 done).
 */
public class SheetItem {

    public String imageUrl;
    public String avatar;
    public CharSequence title;
    public int badge;
    public int state;
}
