/*
 * Creates the SQLite file that holds one metadata row per cached web resource. Its column-name
 * constants are package-visible, so DatabaseManager builds its queries and ContentValues from the
 * same names the table was created with.
 */
package com.netease.cloudmusic.module.webcache.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CacheDatabaseHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "web_cache_info.db";

    static final String WEBAPP_INFO_TABLE_NAME = "webappinfo";
    static final String WEBAPP_INFO_RES_ID = "res_id";
    static final String WEBAPP_INFO_RES_VERSION = "res_version";
    static final String WEBAPP_INFO_MD5 = "md5";
    static final String WEBAPP_INFO_FULL_URL = "full_url";

    static final String WEBAPP_INFO_APP_ID = "app_id";
    static final String WEBAPP_INFO_STATE = "state";
    static final String WEBAPP_INFO_RES_IS_PRE_LOAD = "is_pre_load";

    CacheDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds one table with five text columns and two integer columns. It declares no primary
        // key or unique constraint, so the schema does not stop two rows from sharing a res_id.
        String webAppInfoTableCreateSQL = String.format("CREATE TABLE IF NOT EXISTS %s (%s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s VARCHAR, %s INTEGER, %s INTEGER )",
                WEBAPP_INFO_TABLE_NAME, WEBAPP_INFO_RES_ID, WEBAPP_INFO_RES_VERSION, WEBAPP_INFO_MD5, WEBAPP_INFO_FULL_URL, WEBAPP_INFO_APP_ID, WEBAPP_INFO_STATE, WEBAPP_INFO_RES_IS_PRE_LOAD);
        db.execSQL(webAppInfoTableCreateSQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
