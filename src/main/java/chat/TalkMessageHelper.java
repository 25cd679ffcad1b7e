package chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.ChatMsgAdapter;

import com.elbetix.utils.CachePaths;

import java.io.File;

/**
 * Keeps the room's public message list: the list view, its adapter (whose items are the
 * ChatMessageItem rows) and whether the reader is following the newest message.
 */
public class TalkMessageHelper {
    // Where pictures shown in public messages are cached.
    public static final String picsCacheDir = CachePaths.cacheRoot + "publicMsgPics" + File.separator;
    // Cuts user names shown as links to ten characters.
    public static boolean enabled;
    // The app's brand, as in its user agent; message styles that depend on it compare against it.
    public static String themeName = "showself";

    public RecyclerView recyclerView;
    public ChatMsgAdapter adapter;
    // Messages added while the reader had scrolled away from the end, and the tip that shows them.
    public int unreadCount;
    public View newMessageTip;

    /**
     * Back to following the newest message, after the list was scrolled to its end: no unread
     * count and no tip.
     */
    public void resetState() {
        this.unreadCount = 0;
        if (this.newMessageTip != null) {
            this.newMessageTip.setVisibility(View.GONE);
        }
    }
}
