package app.chat.model;

import java.util.ArrayList;

import app.chat.listener.ItemActionListener;

/**
 * One row of the room's public message list. contents holds the row's text (CharSequence): a text
 * row shows the first entry, a two-part row the first entry and, when there are two, the second in
 * the sub view.
 */
public class ChatMessageItem {
    public ArrayList contents;
    // Shown as a single text row rather than the two-part message views.
    public boolean isText;
    // The long message is shown in full rather than cut to two lines.
    public boolean expanded;
    public boolean hideBackground;
    // Marks a row that is drawn with the highlighted background and whose text may be rewritten
    // once the room entry is known.
    public boolean flagged;
    public int textStyle;
    public int textLayout;
    // Called after the row's views are bound, to style them; may be null.
    public ItemActionListener actionListener;
}
