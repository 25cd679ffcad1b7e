/*
 * Loads one page of stored private-chat messages on a background thread and merges it into the
 * owning PrivateChatManager's list. run() holds the store's lock while it opens the database, runs
 * a paged query newest first, builds MessageInfo objects, and closes the cursor and the database.
 * It then reverses the page to oldest first and prepends it to the owner's list, clearing that
 * list first for offset 0. It also updates hasMore and messageCount, sets time labels, sorts, and
 * posts onDone to the activity's UI thread. The owner's list is written from this worker thread
 * before onDone is posted.
 */
package showchat;

import app.dialog.MessageStore;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import app.config.RegionDbHelper;
import app.priletec.SortComparator;

import com.elbetix.domain.MessageInfo;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

public final class MessageLoadTask implements Runnable {

    public final Runnable onDone;
    /**
     * offset and limit become the SQL LIMIT offset, count pair; offset 0 also clears the owner's
     * list before the merge.
     */
    public final int offset;
    public final int limit;
    /**
     * fromId and toId bound an inclusive BETWEEN range that is matched against either the _to or
     * the _from column.
     */
    public final int fromId;
    public final int toId;
    public final Activity activity;
    public final PrivateChatManager owner;

    public MessageLoadTask(PrivateChatManager parent, int fromId, int toId, int offset, int limit, Runnable onDone, Activity activity) {
        this.owner = parent;
        this.fromId = fromId;
        this.toId = toId;
        this.offset = offset;
        this.limit = limit;
        this.onDone = onDone;
        this.activity = activity;
    }

    @Override
    public void run() {
        PrivateChatManager parent = this.owner;
        MessageStore stor = parent.store;
        int uid = parent.myUid;
        int fromId = this.fromId;
        int toId = this.toId;
        int offset = this.offset;
        int limit = this.limit;

        ArrayList<MessageInfo> messages = null;

        // Locking on the store serialises this with other code that locks the same store, because
        // the shared holder field is reassigned and closed here.
        synchronized (stor) {
            Cursor cursor = null;

            try {
                // The database is kept in the store's shared holder field so the finally block
                // below can close it.
                stor.holder = ((RegionDbHelper)stor.owner).getWritableDatabase();
                messages = new ArrayList<MessageInfo>();

                // Rows are limited to the owner's myUid and ordered newest first by sysdateline,
                // then _id. For example, offset 20 with limit 20 returns the 21st to 40th newest
                // matching rows.
                String sql = "select * from T_message where uid = " + uid + " and (( _to BETWEEN " + fromId + " AND " + toId + " ) or ( _from BETWEEN " + fromId + " AND " + toId + "))  order by sysdateline desc, _id desc limit " + offset + ", " + limit;
                cursor = ((SQLiteDatabase)stor.holder).rawQuery(sql, null);

                while (cursor.moveToNext()) {
                    int col = cursor.getColumnIndex("_from");
                    int from = cursor.getInt(col);

                    col = cursor.getColumnIndex("_to");
                    int to = cursor.getInt(col);

                    col = cursor.getColumnIndex("message");
                    String text = cursor.getString(col);

                    col = cursor.getColumnIndex("type");
                    int type = cursor.getInt(col);

                    col = cursor.getColumnIndex("state");
                    int state = cursor.getInt(col);

                    col = cursor.getColumnIndex("dateline");
                    long dateline = cursor.getLong(col);

                    col = cursor.getColumnIndex("uid");
                    int userId = cursor.getInt(col);

                    col = cursor.getColumnIndex("url");
                    String url = cursor.getString(col);

                    col = cursor.getColumnIndex("latitude");
                    double latitude = cursor.getDouble(col);

                    col = cursor.getColumnIndex("longitude");
                    double longitude = cursor.getDouble(col);

                    col = cursor.getColumnIndex("avatar");
                    String avatar = cursor.getString(col);

                    col = cursor.getColumnIndex("gender");
                    int gender = cursor.getInt(col);

                    col = cursor.getColumnIndex("audioduration");
                    int duration = cursor.getInt(col);

                    col = cursor.getColumnIndex("thumburl");
                    String thumbUrl = cursor.getString(col);

                    col = cursor.getColumnIndex("gift_string");
                    String giftString = cursor.getString(col);

                    col = cursor.getColumnIndex("sysdateline");
                    long sysdateline = cursor.getLong(col);

                    // Column indexes are looked up by name on every row, and the _id column is
                    // read as a string and set after construction.
                    MessageInfo msg = new MessageInfo(from, to, text, type, state, dateline, userId, url, latitude, longitude, avatar, gender, duration, thumbUrl, giftString, sysdateline);

                    col = cursor.getColumnIndex("_id");
                    msg.setId(cursor.getString(col));

                    col = cursor.getColumnIndex("_id");
                    msg.setId(cursor.getString(col));

                    messages.add(msg);
                }
            } catch (Exception e) {
                // If opening the database throws, messages stays null and run returns early below;
                // a later failure keeps the rows read so far.
                e.getMessage();
                Toast toast = Utils.toast;
            } finally {
                // Closing in finally releases the cursor and the database on success and on
                // failure alike.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
                if (((SQLiteDatabase)stor.holder) != null) {
                    ((SQLiteDatabase)stor.holder).close();
                }
            }
        }

        if (messages == null) return;

        // The page arrives newest first; reversing it puts it oldest first so it can be prepended
        // ahead of the newer messages already loaded.
        Collections.reverse(messages);

        // Offset 0 is a fresh first page, so earlier content is dropped before merging.
        if (offset == 0) {
            this.owner.messages.clear();
        }

        // A short page means the query ran out of rows. With limit 20, a page of 13 sets hasMore
        // false, which stops loadHistory from starting further loads.
        if (messages.size() < limit) {
            this.owner.hasMore = false;
        } else {
            this.owner.hasMore = true;
        }

        // This is computed before addAll, so it equals the size of the merged list.
        parent.messageCount = messages.size() + parent.messages.size();
        this.owner.messages.addAll(0, messages);

        // The oldest message always shows its time. Each later one shows it when its dateline is
        // more than 300 after its predecessor's: 1000 then 1301 marks the second, 1000 then 1300
        // does not.
        if (!this.owner.messages.isEmpty()) {
            this.owner.messages.get(0).setShow(true);
        }
        for (int i = 0; i < this.owner.messages.size() - 1; i++) {
            long delta = this.owner.messages.get(i + 1).getDateline() - this.owner.messages.get(i).getDateline();
            if (delta > 300L) {
                this.owner.messages.get(i + 1).setShow(true);
            }
        }

        // The merged list is reordered with SortComparator before the UI callback runs.
        Collections.sort(this.owner.messages, new SortComparator(21));

        Runnable cb = this.onDone;
        // onDone runs on the UI thread only after all list changes above; it is skipped when
        // messages stayed null.
        this.activity.runOnUiThread(cb);
    }
}
