/*
 * SQLiteOpenHelper that works in one of two modes, fixed at construction. The no-argument
 * constructor (mode 0, reached through getInstance) copies a bundled region database from the
 * assets into the app's databases folder, then opens it under version 2. The public four-argument
 * constructor (mode 1) manages a message database: onCreate builds T_newuser, T_message and
 * Chat_temporary with their indexes, and onUpgrade adds columns step by step. openDatabase wraps
 * an opened handle in a CallbackDispatcher, or returns null if opening fails. copyStream is the
 * byte-copy helper used for the asset copy.
 */
package app.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.elbetix.ui.activity.ShowSelfApp;
import com.showself.utils.Utils;

import app.dispatch.CallbackDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class RegionDbHelper extends SQLiteOpenHelper {
    // 0: bundled region database, 1: message database
    public final int mode;
    /**
     * Lazily set by getInstance; it only ever holds a mode 0 instance.
     */
    public static RegionDbHelper instance;

    /**
     * Copies the whole stream into the file, replacing its contents. It closes both streams in
     * finally, so the caller gives up ownership of inputStream even when the copy fails.
     */
    public static void copyStream(InputStream inputStream, File file) {
        OutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            while (true) {
                // A read may return fewer than 8192 bytes, so only `read` bytes are written; -1
                // marks the end of the stream.
                int read = inputStream.read(buffer, 0, 8192);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.getMessage();
            // Do not leave a partial copy behind to be opened as the database.
            file.delete();
        } finally {
            // Close failures are swallowed so that closing one stream cannot keep the other from
            // being closed.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
        }
    }

    public RegionDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        // Mode 1 selects the message-table schema and migrations in onCreate and onUpgrade.
        this.mode = 1;
    }

    public RegionDbHelper() {
        // super() must come first, so the helper is registered with version 2 before the asset
        // copy below runs.
        super(ShowSelfApp.getInstance(), "china_Province_city_zone.db", null, 2);
        this.mode = 0;
        // Copy the bundled database from the assets into the app's databases folder
        try {
            Context context = ShowSelfApp.getInstance();
            String dbName = "china_Province_city_zone.db";
            InputStream open = context.getAssets().open(dbName);
            // mkdir creates only the last path level, so this relies on the package's data
            // directory already existing.
            File file = new File("/data/data/" + ShowSelfApp.getInstance().getPackageName().toString() + "/databases");
            if (!file.exists()) {
                file.mkdir();
            }
            File dbFile = new File("/data/data/" + ShowSelfApp.getInstance().getPackageName().toString() + "/databases/" + dbName);
            // A failed createNewFile does not stop the copy; copyStream then reaches its own
            // catch, which deletes the target.
            if (!dbFile.exists() && !dbFile.createNewFile()) {
                dbFile.getAbsolutePath();
                Toast toast = Utils.toast;
            }
            copyStream(open, dbFile);
        } catch (IOException e) {
            // If the asset cannot be opened, the helper is still constructed, just without a fresh
            // copy.
            e.getMessage();
        }
    }

    /**
     * The synchronized method and the inner block both lock the class object; the lock is
     * reentrant, so this is a single critical section. Only the first call constructs the
     * instance, and with it the asset copy.
     */
    public static synchronized RegionDbHelper getInstance() {
        RegionDbHelper regionDbHelper;
        synchronized (RegionDbHelper.class) {
            if (instance == null) {
                instance = new RegionDbHelper();
            }
            regionDbHelper = instance;
        }
        return regionDbHelper;
    }

    private void createSchema(SQLiteDatabase database) {
    }

    private void upgradeSchema(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // Mode 0 hands schema creation to createSchema. Every other mode value falls into the
        // message-table branch.
        switch (this.mode) {
            case 0:
                createSchema(database);
                return;
            default:
                // Every statement uses "if not exists", so running this branch against a file that
                // already has these tables or indexes does no harm. The 100 passed to
                // StringBuilder is only an initial capacity.
                StringBuilder stringBuilder = new StringBuilder(100);
                stringBuilder.append("CREATE TABLE if not exists T_newuser");
                stringBuilder.append("(");
                stringBuilder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
                stringBuilder.append("type INTEGER,");
                stringBuilder.append("nickname VARCHAR,");
                stringBuilder.append("relation INTEGER,");
                stringBuilder.append("state INTEGER,");
                stringBuilder.append("message TEXT,");
                stringBuilder.append("_from INTEGER,");
                stringBuilder.append("notreadnum INTEGER,");
                stringBuilder.append("fuid INTEGER,");
                stringBuilder.append("_to INTEGER,");
                stringBuilder.append("dateline LONG,");
                stringBuilder.append("uid INTEGER,");
                stringBuilder.append("avatar TEXT,");
                stringBuilder.append("isOfficial TEXT,");
                stringBuilder.append("gender INTEGER");
                stringBuilder.append(");");
                database.execSQL(stringBuilder.toString());
                // Composite index on (uid, fuid) for T_newuser lookups keyed by both user ids.
                database.execSQL("CREATE INDEX if not exists [user_uids] ON [T_newuser] ([uid], [fuid])");
                stringBuilder = new StringBuilder(100);
                stringBuilder.append("CREATE TABLE if not exists T_message");
                stringBuilder.append("(");
                stringBuilder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
                stringBuilder.append("type INTEGER,");
                stringBuilder.append("state INTEGER,");
                stringBuilder.append("message TEXT,");
                stringBuilder.append("url TEXT,");
                stringBuilder.append("latitude DOUBLE,");
                stringBuilder.append("longitude DOUBLE,");
                stringBuilder.append("_from INTEGER,");
                stringBuilder.append("_to INTEGER,");
                stringBuilder.append("dateline LONG,");
                stringBuilder.append("expiretime LONG,");
                stringBuilder.append("ispopup INTEGER,");
                stringBuilder.append("uid INTEGER,");
                stringBuilder.append("avatar TEXT,");
                stringBuilder.append("gender INTEGER,");
                stringBuilder.append("audioduration INTEGER,");
                stringBuilder.append("image TEXT,");
                stringBuilder.append("height INTEGER,");
                stringBuilder.append("thumburl TEXT,");
                stringBuilder.append("_seq INTEGER,");
                stringBuilder.append("gift_string TEXT,");
                stringBuilder.append("sysdateline LONG");
                stringBuilder.append(");");
                database.execSQL(stringBuilder.toString());
                // Three separate indexes on T_message: the (uid, _to, _from) triple, dateline
                // alone and _seq alone.
                database.execSQL("CREATE INDEX if not exists [message_uids] ON [T_message] ([uid], [_to], [_from])");
                database.execSQL("CREATE INDEX if not exists [message_dateline] ON [T_message] ([dateline])");
                database.execSQL("CREATE INDEX if not exists [message_seq] ON [T_message] ([_seq])");
                StringBuilder stringBuilder2 = new StringBuilder(100);
                stringBuilder2.append("CREATE TABLE if not exists Chat_temporary");
                stringBuilder2.append("(");
                stringBuilder2.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
                stringBuilder2.append("uid INTEGER,");
                stringBuilder2.append("money INTEGER,");
                stringBuilder2.append("fuid TEXT");
                stringBuilder2.append(")");
                database.execSQL(stringBuilder2.toString());
                return;
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // In mode 1 the steps below are cumulative. Upgrading from 7 runs the <8, <9 and <10
        // blocks in that order, while upgrading from 9 runs only the <10 block, so each column is
        // added exactly once along any path.
        switch(this.mode) {
            case 0:
                upgradeSchema(db, oldVersion, newVersion);
                break;
            default:
                if(oldVersion < 8) {
                    db.execSQL("alter table T_newuser add isOfficial text");
                }
                if(oldVersion < 9) {
                    // The defaults give rows that existed before the upgrade 0 for these new
                    // columns instead of NULL.
                    db.execSQL("alter table T_message add expiretime LONG default 0");
                    db.execSQL("alter table T_message add ispopup INTEGER default 0");
                }
                if(oldVersion < 10) {
                    db.execSQL("alter table T_message add image String default null");
                    db.execSQL("alter table T_message add height INTEGER default 0");
                }
        }
    }

    /**
     * Calls super.getReadableDatabase directly, bypassing this class's mode-based override, so the
     * framework opens the file in both modes. It falls back to a writable open if the readable one
     * returns null. An IllegalStateException, SQLiteException or NullPointerException during
     * opening leads to a null return, so every caller must check for null.
     */
    public synchronized CallbackDispatcher openDatabase() {
        SQLiteDatabase database = null;
        try {
            database = super.getReadableDatabase();
            if (database == null) {
                database = super.getWritableDatabase();
            }
        } catch (IllegalStateException e) {
            database = null;
        } catch (SQLiteException e2) {
            if (database != null) {
                database.close();
            }
        } catch (NullPointerException e3) {
            if (database != null) {
                database.close();
            }
        }
        if (database == null) {
            return null;
        }
        // The opened handle becomes the dispatcher's target; each call builds a new dispatcher
        // around the handle the framework returns.
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(9);
        callbackDispatcher.target = database;
        return callbackDispatcher;
    }

    private synchronized SQLiteDatabase obtainWritableDatabase() {
        return null;
    }

    private synchronized SQLiteDatabase obtainReadableDatabase() {
        return null;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Mode 0 routes through obtainReadableDatabase, and any other mode uses the framework's
        // normal open.
        switch(mode) {
            case 0:
                return obtainReadableDatabase();
            default:
                return super.getReadableDatabase();

        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Same mode-based routing as getReadableDatabase, for write access.
        switch(mode) {
            case 0:
                return obtainWritableDatabase();
            default:
                return super.getWritableDatabase();
        }
    }
}
