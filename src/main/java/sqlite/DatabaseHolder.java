package sqlite;

import android.database.sqlite.SQLiteDatabase;

/**
 * An open database handed out by a database helper; callers check isOpen() before a query.
 */
public final class DatabaseHolder {
    public final SQLiteDatabase database;

    public DatabaseHolder(SQLiteDatabase database) {
        this.database = database;
    }
}
