/*
 * SQLiteOpenHelper for the message database. On first creation it builds two tables from fixed
 * statements and four more from public SQL fields, which the caller must fill in beforehand. On a
 * version change it reruns only the propguide statement. A null field at that point would make
 * execSQL fail, so construction and field assignment have to finish before the first open.
 */
package app.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class FoxMessageDbHelper extends SQLiteOpenHelper {

    /**
     * Each of these four fields holds a full CREATE TABLE statement that is run verbatim by
     * onCreate, and propGuideSql by onUpgrade as well.
     */
    public String vipInfoSql;
    public String vipNumInfoSql;
    public String chatReplaySql;
    public String propGuideSql;

    public FoxMessageDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("create table foxmessage (_id integer primary key autoincrement, uid varchar(10), foxid varchar(10), foximage varchar(100))");
        db.execSQL("create table action (_id integer primary key autoincrement, uid varchar(10), foxid varchar(10), action_type varchar(10), action_sub_type varchar(10), content varchar(1000), first_button varchar(50), fuid varchar(10), avatar varchar(100), nickname varchar(50), act_id varchar(10), act_title varchar(100), act_rule varchar(100), act_status varchar(10), pid varchar(100), bigurl varchar(100), praise_num varchar(10), comment_num varchar(10), is_prise varchar(10), gender varchar(10))");
        db.execSQL(this.vipInfoSql);
        db.execSQL(this.vipNumInfoSql);
        db.execSQL(this.chatReplaySql);
        db.execSQL(this.propGuideSql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change runs just the propguide creation statement; the other five tables
        // keep whatever schema they already have.
        db.execSQL(this.propGuideSql);
    }
}
