/*
 * A Runnable with two modes, chosen by the constructor. Mode 0 wraps styled text, a URL and an id
 * into BannerData and sends it as message 111 to the banner manager's handler. Mode 1 clears the
 * chat helper's message list and loads the newest unexpired popup message from one sender out of
 * the local T_message table. It then prepends that message to the list, refreshes the helper's
 * user data and runs the given Runnable on the activity's UI thread. The Object fields are cast
 * according to the mode, so the constructor used fixes which types they hold.
 */
package app.live.tasks;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.util.Log;
import android.text.SpannableStringBuilder;
import android.widget.Toast;

import com.elbetix.domain.MessageInfo;
import com.elbetix.utils.ChatHelper;
import com.showself.utils.Utils;

import app.base.BaseActivity;
import app.config.RegionDbHelper;
import app.dialog.MessageStore;

import java.util.ArrayList;
import java.util.Collections;

public final class PopupMessageTask implements Runnable {

    public final Object content;  // SpannableStringBuilder | Runnable
    public final Object target;   // String | BaseActivity
    public final Object owner;    // MessageBannerManager | ChatHelper
    /**
     * The sender uid in mode 1; in mode 0 it is copied into BannerData.giftId.
     */
    public final int fromUid;
    /**
     * 0 from the banner constructor, 1 from the chat constructor; run() sends any non-zero value
     * down the chat path.
     */
    public final int taskType;

    public PopupMessageTask(MessageBannerManager owner, SpannableStringBuilder content, String target, int fromUid) {
        this.taskType = 0;
        this.owner = owner;
        this.content = content;
        this.target = target;
        this.fromUid = fromUid;
    }

    public PopupMessageTask(ChatHelper owner, int fromUid, Runnable content, BaseActivity target) {
        this.taskType = 1;
        this.owner = owner;
        this.fromUid = fromUid;
        this.content = content;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.taskType) {
            case 0:
                SpannableStringBuilder text = (SpannableStringBuilder) this.content;
                // Message.obtain takes a message from the shared pool instead of allocating a new
                // one.
                Message message = Message.obtain();
                message.what = 111;
                MessageBannerManager manager = (MessageBannerManager) this.owner;
                BannerData data = new BannerData();
                data.text = text;
                data.url = (String) this.target;
                data.giftId = this.fromUid;
                message.obj = data;
                // The banner data is then handled on the handler's looper thread, not the thread
                // running this task.
                manager.handler.sendMessage(message);
                return;
            default:
                break;
        }
        ((ArrayList) ((ChatHelper) this.owner).activity).clear();
        ChatHelper chatHelper = (ChatHelper) this.owner;

        MessageStore dbHelper = (MessageStore) chatHelper.dbHelper;
        int userId = chatHelper.userId;
        int fromId = this.fromUid;
        ArrayList messages = null;
        // Locking on the MessageStore serialises this open-query-close sequence with any other
        // code that synchronises on the same store.
        synchronized (dbHelper) {
            Cursor cursor = null;
            ArrayList result = null;
            try {
                long now = System.currentTimeMillis() / 1000L;
                // The writable database is kept in holder for the length of the query and closed
                // in the finally block.
                dbHelper.holder = ((RegionDbHelper) dbHelper.owner).getWritableDatabase();
                result = new ArrayList();

                // latest unexpired popup message from this sender
                String sql = "select * from T_message where uid = " + userId + " and (_from = " + fromId + " ) and (state =3) and (ispopup =1) and (expiretime > " + now + ") order by sysdateline desc, _id desc limit 0, 1";
                // The SQL is built by concatenating the ints and the current time in seconds. For
                // userId 5 and fromId 9 it reads "uid = 5 and (_from = 9 )". Because of limit 0,
                // 1, the loop below runs at most once.
                cursor = ((SQLiteDatabase) dbHelper.holder).rawQuery(sql, (String[]) null);

                while (cursor.moveToNext()) {
                    int from = cursor.getInt(cursor.getColumnIndex("_from"));
                    int to = cursor.getInt(cursor.getColumnIndex("_to"));
                    String message_content = cursor.getString(cursor.getColumnIndex("message"));
                    int type = cursor.getInt(cursor.getColumnIndex("type"));
                    int state = cursor.getInt(cursor.getColumnIndex("state"));
                    long dateline = cursor.getLong(cursor.getColumnIndex("dateline"));
                    int uid2 = cursor.getInt(cursor.getColumnIndex("uid"));
                    String filepath = cursor.getString(cursor.getColumnIndex("url"));
                    double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
                    double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
                    String fromAvatar = cursor.getString(cursor.getColumnIndex("avatar"));
                    int gender = cursor.getInt(cursor.getColumnIndex("gender"));
                    int audiotime = cursor.getInt(cursor.getColumnIndex("audioduration"));
                    String thumb = cursor.getString(cursor.getColumnIndex("thumburl"));
                    String gift_string = cursor.getString(cursor.getColumnIndex("gift_string"));
                    long sysdateline = cursor.getLong(cursor.getColumnIndex("sysdateline"));
                    MessageInfo msg = new MessageInfo(from, to, message_content, type, state, dateline, uid2, filepath, latitude, longitude, fromAvatar, gender, audiotime, thumb, gift_string, sysdateline);
                    msg.setExpiretime(cursor.getLong(cursor.getColumnIndex("expiretime")));
                    msg.setIspopup(cursor.getInt(cursor.getColumnIndex("ispopup")));
                    msg.setHeight(cursor.getInt(cursor.getColumnIndex("height")));
                    msg.setImage(cursor.getString(cursor.getColumnIndex("image")));
                    msg.setId(cursor.getString(cursor.getColumnIndex("_id")));
                    msg.setId(cursor.getString(cursor.getColumnIndex("_id")));
                    result.add(msg);
                }
            } catch (Exception e) {
                Log.e("PopupMessageTask", "popup message query failed", e);
                Toast toast = Utils.toast;
            } finally {
                // The cursor and database are closed whether or not the query succeeded; holder
                // still points at the closed database afterwards.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                SQLiteDatabase db = (SQLiteDatabase) dbHelper.holder;
                if (db != null) {
                    db.close();
                }
            }

            messages = result;
        }

        // When no popup message is found, nothing runs on the UI thread, although the list has
        // already been cleared.
        if (messages != null && messages.size() > 0) {
            // Reversal turns the newest-first query order into oldest-first before the rows are
            // inserted at index 0.
            Collections.reverse(messages);
            ((ArrayList) chatHelper.activity).addAll(0, messages);
            // layoutParams is refreshed from queryUser for this user and sender pair, and only
            // when a message was found.
            chatHelper.layoutParams = ((MessageStore) chatHelper.dbHelper).queryUser(chatHelper.userId, this.fromUid);
            ((BaseActivity) this.target).runOnUiThread((Runnable) this.content);
        }

    }
}
