/*
 * Opens the "Cookies" SQLite file through CookieDBContext, so it reads from the private webview
 * directory. It exposes one lazily created shared instance whose readable database is opened once
 * in the constructor. Callers pass SQL through rawQuery and get one formatted string per row.
 */
package com.netease.cloudmusic.core.cookie;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.netease.cloudmusic.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Read cookie from file
 */
public class CookieDBReader extends SQLiteOpenHelper {

    private SQLiteDatabase db;

    private static final String COLUMN_DOMAIN = "host_key";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_VALUE = "value";
    private static final String COLUMN_PATH = "path";
    private static final String COLUMN_EXPIREAT = "expires_utc";

    /**
     * The database opens when the Singleton holder class first loads, so the first getInstance
     * call pays the disk cost and any failure surfaces there.
     */
    private CookieDBReader() {
        super(new CookieDBContext(), "Cookies", null, 1);
        db = getReadableDatabase();
    }

    private static class Singleton {
        private static final CookieDBReader sInstance = new CookieDBReader();
    }

    public static CookieDBReader getInstance() {
        return Singleton.sInstance;
    }

    /**
     * Both hooks are empty, so a freshly created file has no tables; queries against it then fail
     * and rawQuery returns an empty list.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * The query must return the host_key, name, value and expires_utc columns; a missing one gives
     * getColumnIndex -1, the read throws, and the rows collected so far are returned.
     */
    public List<String> rawQuery(String sql, String[] selectionArgs) {
        List<String> sets = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, selectionArgs);
            while (cursor.moveToNext()) {
                String domain = cursor.getString(cursor.getColumnIndex(COLUMN_DOMAIN));
                String name = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
                String value = cursor.getString(cursor.getColumnIndex(COLUMN_VALUE));
                long expire = cursor.getLong(cursor.getColumnIndex(COLUMN_EXPIREAT));
                // The stored expiry is divided by 1,000,000 before formatting, so 1500000000000000
                // becomes 1500000000.
                String item = "domain=" + domain + ";name=" + name + ";value=" + value + ";expireAt=" + TimeUtils.getYearMonthDayTimeWithDash(expire / 1000 / 1000);
                sets.add(item);
            }
        } catch (Throwable t) {
            // Every failure is only printed, so callers cannot tell an error from a query with no
            // matching rows.
            t.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return sets;
    }
}
