/*
 * A static initializer builds one shared settings holder and publishes it as `settings`. It gives
 * the holder a fresh AtomicInteger as its target and creates the message database helper (version
 * 3). It fills in the helper's four table-creation statements, stores the helper as the holder's
 * context, and copies the shared state from AppUtils. The statements are assigned before the
 * helper is stored, so it is complete before anyone can reach it. Loading this class requires the
 * application singleton to exist already.
 */
package app.config;

import app.dialog.MultiTaskHelper;

import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class FoxDatabase {
    public static final MultiTaskHelper settings = new MultiTaskHelper(2, false);

    static {
        settings.target = new AtomicInteger();
        FoxMessageDbHelper helper = new FoxMessageDbHelper(ShowSelfApp.getInstance().getApplicationContext(), "foxmessage.db", null, 3);
        // These four statements must be set before the database is first opened, because the
        // helper's onCreate and onUpgrade run them.
        helper.vipInfoSql = "create table vipinfo (_id integer primary key autoincrement, uid varchar(10), type varchar(10), num integer)";
        helper.vipNumInfoSql = "create table vipnuminfo (_id integer primary key autoincrement, auid varchar(10), buid varchar(10), type varchar(10), num integer, syntype varchar(10))";
        helper.chatReplaySql = "create table chatreplay (_id integer primary key autoincrement, uid varchar(10), id varchar(10), type varchar(10), subtype varchar(10), gender integer, key text, content text)";
        helper.propGuideSql = "create table propguide (_id integer primary key autoincrement, uid varchar(10), fuid varchar(10), type varchar(10), num varchar(10), expire text)";
        settings.context = helper;
        ShowSelfApp app = ShowSelfApp.getInstance();
        app.getApplicationContext();
        // The holder refers to AppUtils' shared state object rather than owning a state of its
        // own.
        settings.state = AppUtils.sharedState;
    }
}
