/*
 * Holds state for two jobs: marking a received chat message as read in the local message table,
 * using the user id read at construction, and hooking a global layout listener onto an activity's
 * content view. The fields are typed Object and hold different things depending on which
 * constructor and entry point filled them, so each use casts them back to what it stored.
 */
package com.elbetix.utils;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.AppGlobalLayoutListener;

import app.base.BaseActivity;
import app.config.RegionDbHelper;
import app.dialog.MessageStore;

import com.elbetix.domain.MessageInfo;

import java.util.ArrayList;

public final class ChatHelper {
    public Object activity;
    public Object dbHelper;
    public int userId;
    public Object layoutParams;

    public ChatHelper() {
        // The no-arg form used by updateMessageState puts a MessageStore in dbHelper and copies
        // the user id once, so later login changes are not seen by this helper.
        this.activity = new ArrayList<>();
        this.dbHelper = new MessageStore();
        this.userId = AppUtils.getLoginInfo().getUserId();
    }

    public ChatHelper(int ignored) {
    }

    // In this use the fields hold the activity, its content view and that view's layout params.
    public static void adjustLayoutForKeyboard(BaseActivity activity) {
        ChatHelper helper = new ChatHelper(0);
        helper.activity = activity;
        View content = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        helper.dbHelper = content;
        content.getViewTreeObserver().addOnGlobalLayoutListener(new AppGlobalLayoutListener(helper, 3));
        // The cast needs the content child to carry FrameLayout params, otherwise it throws
        // ClassCastException.
        helper.layoutParams = (FrameLayout.LayoutParams) content.getLayoutParams();
    }

    public final void updateMessageState(int a_from, MessageInfo a_message) {
        ((MessageStore) this.dbHelper).queryUnreadCount(this.userId, a_from);

        MessageStore _db = (MessageStore) this.dbHelper;
        int using_userId = this.userId;

        String a_messageId = a_message.getId();

        ContentValues values;

        // Locking the store keeps concurrent callers from swapping holder under one another
        // between open, update and close.
        synchronized (_db) {
            try {
                _db.holder = ((RegionDbHelper) _db.owner).getWritableDatabase();
                values = new ContentValues();
                // Only rows in state 3 that match sender, uid and message id move to state 1; a
                // second call finds no such row and changes nothing.
                values.put("state", Integer.valueOf(1));

                ((SQLiteDatabase) _db.holder).update(
                        "T_message",
                        values,
                        "state=? and _from = ? and uid = ? and _id = ?",
                        new String[]
                                {String.valueOf(3), String.valueOf(a_from), String.valueOf(using_userId), a_messageId}
                );

            } catch (Exception e1) {
                // Failures are dropped; the finally block still closes whatever database was
                // opened.
                e1.getMessage();
            } finally {
                SQLiteDatabase _openDatabaseHolder = (SQLiteDatabase) _db.holder;
                if (_openDatabaseHolder != null) {
                    _openDatabaseHolder.close();
                }
            }
        }
    }

}
