/*
 * Keeps promoted-app rows in a local SQLite table, one row per insert, and looks them up by
 * package name. Callers must call open before any query, insert or update and call close
 * afterwards. open gets the writable database, and the helper creates the table the first time the
 * file is made. Every flag is stored as TEXT, so the values are whatever strings callers pass.
 */
package com.pelnotra.free.download.FiveStar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The promoted apps that AdsService fetches, one row each, with the flags kept for them.
 */
public class Database {

    private static final String DATABASE_NAME = "five_star.db";
    private static final String TABLE_ADS = "ads";
    private static final String PACKAGE_NAME = "package_name";
    private static final String DOWNLOAD = "is_download";

    private final Helper helper;
    /**
     * Null until open is called, and every query method needs it set.
     */
    private SQLiteDatabase db;

    public Database(Context context) {
        helper = new Helper(context);
    }

    public Database open() {
        db = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        helper.close();
    }

    /**
     * Returns every row with that package name, or an empty cursor when there is none; the caller
     * owns the cursor.
     */
    public Cursor getUniqueRecord(String packageName) {
        return db.query(TABLE_ADS, null, PACKAGE_NAME + "=?", new String[]{packageName}, null, null, null);
    }

    public long inserAdsData(String appId, String packageName, String appName, String appIcon,
                             String isShow, String isClick, String isDownload) {
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put(PACKAGE_NAME, packageName);
        values.put("app_name", appName);
        values.put("app_icon", appIcon);
        values.put("is_show", isShow);
        values.put("is_click", isClick);
        values.put(DOWNLOAD, isDownload);
        // Returns the new row id, or -1 when the insert fails; nothing here stops two rows from
        // sharing a package name.
        return db.insert(TABLE_ADS, null, values);
    }

    public int updateDownload(String packageName, String value) {
        ContentValues values = new ContentValues();
        values.put(DOWNLOAD, value);
        // Returns how many rows changed, which is 0 when the package has no row.
        return db.update(TABLE_ADS, values, PACKAGE_NAME + "=?", new String[]{packageName});
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // Version 1: onCreate runs only when the database file does not exist yet.
            super(context, DATABASE_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_ADS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT, "
                    + PACKAGE_NAME + " TEXT, app_name TEXT, app_icon TEXT, is_show TEXT, is_click TEXT, "
                    + DOWNLOAD + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
