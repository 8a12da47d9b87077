/*
 * Opens a local SQLite database named "talknote" at schema version 3 and creates three tables:
 * user addresses, chat messages and vendor rows. On upgrade, chat and vendors are created only
 * when coming from version 1, but user_address is always dropped and recreated empty, so saved
 * addresses are lost on any upgrade. The other methods open a readable or writable database on
 * each call and pass their arguments straight to SQLiteDatabase. The nested classes hold the table
 * and column names that callers pass to those methods.
 */
package com.daltenor.scootsy.dbmodule;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Version 3 is compared with the version stored on the device; a lower stored version runs
        // onUpgrade, and raising this number reruns the user_address rebuild.
        super(context, "talknote", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // user_address requires location_id, location, lat, lng and uflag; lat and lng are stored
        // as text, not numbers.
        db.execSQL("CREATE TABLE user_address ( id integer primary key autoincrement NOT NULL, location_id text  NOT NULL, location char(100) NOT NULL,  address text, lat char(100) NOT NULL, lng char(100) NOT NULL, uflag integer NOT NULL);");
        db.execSQL("Create Table chat (messageid text primary key,agentid text,genietypeid text,messageimageurl text,socketid text,visitorid text,timestamp DATETIME,firstmsg boolean,userid text,message text,username text,msgfrom integer );");
        // vendors has no primary key, so identical rows can be inserted more than once.
        db.execSQL("Create Table vendors (messageid text,appimage text,delieverytime text,slno text,vendorid text,vendorname text );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Creates chat and vendors only when upgrading from version 1; IF NOT EXISTS leaves
        // already existing tables untouched.
        if (oldVersion == 1) {
            db.execSQL("Create Table if not exists chat (messageid text primary key,agentid text,genietypeid text,messageimageurl text,socketid text,visitorid text,timestamp DATETIME,firstmsg boolean,userid text,message text,username text,msgfrom integer );");
            db.execSQL("Create Table if not exists vendors (messageid text,appimage text,delieverytime text,slno text,vendorid text,vendorname text );");
        }
        // Runs on every upgrade path and discards all saved addresses; the CREATE that follows
        // must match the one in onCreate.
        db.execSQL("drop table user_address");
        db.execSQL("CREATE TABLE user_address ( id integer primary key autoincrement NOT NULL, location_id text  NOT NULL, location char(100) NOT NULL,  address text, lat char(100) NOT NULL, lng char(100) NOT NULL, uflag integer NOT NULL);");
    }

    /**
     * Returns the new row ID, or -1 when the insert fails, since SQLiteDatabase.insert reports
     * errors that way instead of throwing.
     */
    public long insert(String table, ContentValues values) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = db.insert(table, null, values);
        return id;
    }

    /**
     * Runs the SQL with no bound arguments, so any values must already be in the string; the
     * caller owns the returned Cursor and must close it.
     */
    public Cursor select(String sql) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        return cursor;
    }

    /**
     * Same as select, but binds selectionArgs to the ? placeholders in order.
     */
    public Cursor select1(String sql, String[] selectionArgs) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        return cursor;
    }

    /**
     * Returns the number of rows changed; a null whereClause updates every row.
     */
    public int update(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = this.getWritableDatabase();
        int i = db.update(tableName, values, whereClause, whereArgs);
        return i;
    }

    /**
     * Binds no arguments, so whereClause must contain no ? placeholders.
     */
    public int update1(String tableName, ContentValues values, String whereClause) {
        SQLiteDatabase db = this.getWritableDatabase();
        int i = db.update(tableName, values, whereClause, null);
        return i;
    }

    /**
     * Returns the number of rows deleted; a null whereClause deletes every row.
     */
    public int delete(String tableName, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = this.getWritableDatabase();
        int i = db.delete(tableName, whereClause, whereArgs);
        return i;
    }

    public int delete1(String tableName, String whereClause) {
        SQLiteDatabase db = this.getWritableDatabase();
        int i = db.delete(tableName, whereClause, null);
        return i;
    }

    /**
     * Column names of the chat table; they must stay identical to the CREATE statements in
     * onCreate and onUpgrade.
     */
    public class TableChat {
        public static final String tableName = "chat";
        public static final String columnMessageID = "messageid";
        public static final String columnAgentID = "agentid";
        public static final String columnMesageType = "genietypeid";
        public static final String columnImageUrl = "messageimageurl";
        public static final String columnSocketID = "socketid";
        public static final String columnVisitorID = "visitorid";
        public static final String columnTimestamp = "timestamp";
        public static final String columnFirstMessage = "firstmsg";
        public static final String columnUserID = "userid";
        public static final String columnMessage = "message";
        public static final String columnUserName = "username";
        public static final String columnMsgFrom = "msgfrom";
    }

    /**
     * Column names of the vendors table, spelled exactly as in the schema, including
     * delieverytime.
     */
    public class TableVendors {
        public static final String tableName = "vendors";
        public static final String columnMessageID = "messageid";
        public static final String columnAppImage = "appimage";
        public static final String columnDelieveryTime = "delieverytime";
        public static final String columnSLNO = "slno";
        public static final String columnVendorID = "vendorid";
        public static final String columnVendorName = "vendorname";
    }

}
