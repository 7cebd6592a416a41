/*
 * Maps WebAppInfo objects to and from rows of the webappinfo table through CacheDatabaseHelper,
 * using the helper's column constants for both reads and writes. Each method opens the database on
 * demand and catches SQLiteException. On failure it logs the error and returns false, an empty or
 * partial list, or nothing, so SQLite errors do not reach callers.
 */
package com.netease.cloudmusic.module.webcache.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.netease.cloudmusic.module.webcache.meta.WebAppInfo;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {
    private CacheDatabaseHelper mDatabaseHelper;

    DatabaseManager(Context context) {
        mDatabaseHelper = new CacheDatabaseHelper(context);
    }

    /**
     * Builds one WebAppInfo per row and looks each column up by name, so column order does not
     * matter. If the read fails partway, the rows already built are still returned. The cursor is
     * closed in finally either way.
     */
    List<WebAppInfo> getAllWebAppInfo() {
        List<WebAppInfo> allAppInfos = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mDatabaseHelper.getReadableDatabase().rawQuery("SELECT * FROM webappinfo", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    WebAppInfo webappInfo = new WebAppInfo.Builder()
                            .setFullMd5(cursor.getString(cursor.getColumnIndex(CacheDatabaseHelper.WEBAPP_INFO_MD5)))
                            .setFullUrl(cursor.getString(cursor.getColumnIndex(CacheDatabaseHelper.WEBAPP_INFO_FULL_URL)))
                            .setState(cursor.getInt(cursor.getColumnIndex(CacheDatabaseHelper.WEBAPP_INFO_STATE)))
                            .setResVersion(cursor.getString(cursor.getColumnIndex(CacheDatabaseHelper.WEBAPP_INFO_RES_VERSION)))
                            .setResID(cursor.getString(cursor.getColumnIndex(CacheDatabaseHelper.WEBAPP_INFO_RES_ID)))
                            .setIsNeedPreLoad(cursor.getInt(cursor.getColumnIndex(CacheDatabaseHelper.WEBAPP_INFO_RES_IS_PRE_LOAD)))
                            .setAppID(cursor.getString(cursor.getColumnIndex(CacheDatabaseHelper.WEBAPP_INFO_APP_ID)))
                            .build();
                    allAppInfos.add(webappInfo);
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return allAppInfos;
    }


    /**
     * Fills all seven columns from the object. Insert and update both use it, so an update
     * rewrites every column, not only the changed ones.
     */
    private ContentValues getContentValues(WebAppInfo webappInfo) {
        ContentValues cv = new ContentValues();
        cv.put(CacheDatabaseHelper.WEBAPP_INFO_RES_ID, webappInfo.getResID());
        cv.put(CacheDatabaseHelper.WEBAPP_INFO_RES_VERSION, webappInfo.getResVersion());
        cv.put(CacheDatabaseHelper.WEBAPP_INFO_MD5, webappInfo.getFullMd5());
        cv.put(CacheDatabaseHelper.WEBAPP_INFO_STATE, webappInfo.getState());
        cv.put(CacheDatabaseHelper.WEBAPP_INFO_FULL_URL, webappInfo.getFullUrl());
        cv.put(CacheDatabaseHelper.WEBAPP_INFO_RES_IS_PRE_LOAD, webappInfo.getIsNeedPreLoad());
        cv.put(CacheDatabaseHelper.WEBAPP_INFO_APP_ID, webappInfo.getAppID());
        return cv;
    }


    /**
     * Returns false when the insert reports a negative row ID, which Android uses to signal
     * failure, or when it throws.
     */
    boolean insertWebAppInfo(WebAppInfo webappInfo) {
        ContentValues cv = getContentValues(webappInfo);
        try {
            if (mDatabaseHelper.getWritableDatabase().insertWithOnConflict(CacheDatabaseHelper.WEBAPP_INFO_TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE) < 0) {
                return false;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Rewrites every row whose res_id equals the object's resID. Returns false when no row matched
     * or the update threw.
     */
    boolean updateWebAppInfo(WebAppInfo webappInfo) {
        ContentValues cv = getContentValues(webappInfo);
        try {
            SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
            int numRows = db.update(CacheDatabaseHelper.WEBAPP_INFO_TABLE_NAME, cv, CacheDatabaseHelper.WEBAPP_INFO_RES_ID + "=?", new String[]{webappInfo.getResID()});
            if (numRows <= 0) {
                return false;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Deletes all rows with this res_id; a resID with no rows is not treated as an error.
     */
    void deleteWebAppInfo(String resID) {
        try {
            SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
            db.delete(CacheDatabaseHelper.WEBAPP_INFO_TABLE_NAME, CacheDatabaseHelper.WEBAPP_INFO_RES_ID + "= ?", new String[]{resID});
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null where clause deletes every row but keeps the table itself.
     */
    void deleteTheTable() {
        try {
            mDatabaseHelper.getWritableDatabase().delete(CacheDatabaseHelper.WEBAPP_INFO_TABLE_NAME, null, null);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes all rows for one app ID. CacheManager pairs this with clearing that app's folder.
     */
    void deleteWebAppInfoByAppID(String appID) {
        try {
            SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
            db.delete(CacheDatabaseHelper.WEBAPP_INFO_TABLE_NAME, CacheDatabaseHelper.WEBAPP_INFO_APP_ID + "= ?", new String[]{appID});
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }
}
