/*
 * Retries sending one chat message through XmppManager, rescheduling itself on a Handler every 10
 * seconds. The first run sends at once. Each later run reads the message's stored state and
 * resends only while that state is 2. The sixth later run gives up instead: it broadcasts a
 * send-failure intent unless the store accepts the message id. Whenever the task stops, it removes
 * its own entry, keyed by message id, from the map held in sender.second.
 */
package app.chat.task;

import app.config.RegionDbHelper;
import app.dialog.MessageStore;
import app.misc.helpers.VariantHolder;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.widget.Toast;

import com.elbetix.utils.XmppManager;
import com.showself.utils.Utils;

import java.util.Map;

public final class SendFailureRetryTask implements Runnable {
    public final String content;
    /**
     * first must be the Handler used for rescheduling, and second a Map keyed by Long message id;
     * both are cast without checks.
     */
    public final VariantHolder sender;
    public final int sessionId;
    public final long messageId;
    public final MessageStore dbHelper;
    /**
     * Starts at 0 and counts completed runs; it picks the branch in run().
     */
    public int retryCount;

    public SendFailureRetryTask(VariantHolder sender, int sessionId, long messageId, String content, MessageStore dbHelper) {
        this.sender = sender;
        this.sessionId = sessionId;
        this.messageId = messageId;
        this.content = content;
        this.dbHelper = dbHelper;
    }

    @Override
    public final void run() {
        if (this.retryCount == 0) {
            XmppManager.getInstance().ensureConnected(this.retryCount);
            XmppManager.getInstance().sendMessage2(com.bef.effectsdk.IdiomHelper.appendWithSuffix(new StringBuilder(), this.sessionId, ""), this.content);
        } else if (this.retryCount > 5) {
            if (!this.dbHelper.acceptMessage("" + this.messageId)) {
                Intent intent = new Intent("com.showself.action_openfire_msg_sendfail");
                intent.putExtra("msgid", this.messageId);
                VariantHolder.context.sendOrderedBroadcast(intent, null);
            }
            ((Map) this.sender.second).remove(Long.valueOf(this.messageId));
            return;
        } else {
            String id = android.support.v4.media.session.AppOutlineHelper.appendNumberAndGet(new StringBuilder(), this.messageId, "");
            int state;
            // Read the stored send state of the message
            synchronized (this.dbHelper) {
                // Stays 0 when no row matches or the query throws, and 0 ends the retries below.
                state = 0;
                Cursor cursor = null;
                try {
                    this.dbHelper.holder = ((RegionDbHelper) this.dbHelper.owner).getWritableDatabase();
                    String sql = "select state from T_message where _id = " + id;
                    cursor = ((SQLiteDatabase) this.dbHelper.holder).rawQuery(sql, null);
                    if (cursor.moveToNext()) {
                        state = cursor.getInt(0);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    Toast toast = Utils.toast;
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                    SQLiteClosable database = (SQLiteDatabase) this.dbHelper.holder;
                    if (database != null) {
                        database.close();
                    }
                }
            }
            // Any state other than 2, including the default 0, means no resend is needed, so the
            // entry is dropped and no further run is posted.
            if (state != 2) {
                ((Map) this.sender.second).remove(Long.valueOf(this.messageId));
                return;
            }
            XmppManager.getInstance().ensureConnected(this.retryCount);
            XmppManager.getInstance().sendMessage2(com.bef.effectsdk.IdiomHelper.appendWithSuffix(new StringBuilder(), this.sessionId, ""), this.content);
        }
        // Reached after the first send and after each resend. The same instance is reposted, so
        // retryCount carries over between runs.
        this.retryCount++;
        ((Handler) this.sender.first).postDelayed(this, 10000L);
    }
}
