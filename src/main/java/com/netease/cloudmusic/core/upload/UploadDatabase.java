/*
 * Owns the SQLite file behind upload records, which holds a single upload table keyed by file
 * path. One eagerly built instance caches a writable connection and reopens it when it is absent
 * or closed. getDatabase is synchronized, so concurrent callers share that one handle. Opening
 * retries on lock or disk-full errors for a bounded time before giving up.
 */
package com.netease.cloudmusic.core.upload;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;
import android.provider.BaseColumns;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.netease.cloudmusic.common.ApplicationWrapper;

class UploadDatabase extends SQLiteOpenHelper {

    /**
     * Built when the class loads, with whatever ApplicationWrapper.getInstance() returns at that
     * moment; the helper does not open the file until a database is requested.
     */
    private static final UploadDatabase sUploadDatabase = new UploadDatabase(ApplicationWrapper.getInstance());
    /**
     * The cached connection, assigned only inside the synchronized getDatabase.
     */
    private SQLiteDatabase mDatabase;
    static final String UPLOAD_TABLE_NAME = "upload";

    /**
     * Column names shared by the CREATE statement and UploadDao's queries.
     */
    static final class UploadColumns implements BaseColumns {
        static final String FILE_PATH = "file_path";
        static final String BUCKET_NAME = "bucket_name";
        static final String OBJECT_NAME = "object_name";
        static final String TOKEN = "token";
        static final String FILE_ID = "file_id";
        static final String MD5 = "md5";
        static final String CONTEXT = "context";
    }

    private UploadDatabase(@Nullable Context context) {
        // Uses the file core_upload.db at schema version 1; onCreate runs only when that file has
        // no schema yet.
        super(context, "core_upload.db", null, 1);
    }

    static UploadDatabase getInstance() {
        return sUploadDatabase;
    }

    synchronized SQLiteDatabase getDatabase() {
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = getDatabaseHandleException();
        }
        return mDatabase;
    }

    // Retries while the database is locked or full, for up to 10 seconds
    private SQLiteDatabase getDatabaseHandleException() {
        long start = SystemClock.uptimeMillis();
        while (true) {
            try {
                return getWritableDatabase();
            } catch (SQLiteException e) {
                // Any other SQLite failure is rethrown at once, wrapped with the database name and
                // with the original exception as its cause.
                if (!isSQLiteDatabaseLockedException(e) && !(e instanceof SQLiteFullException)) {
                    throw new SQLiteException(String.format("Get writable database %s failed", getDatabaseName()), e);
                }
                // With 200 ms sleeps, a lock that never clears allows about 51 attempts (t = 0,
                // 200, ..., 10000 ms, not counting the time each try takes) before this throws.
                if (SystemClock.uptimeMillis() - start >= 10000) {
                    throw new SQLiteException(String.format("Get writable database %s failed", getDatabaseName()), e);
                }
                SystemClock.sleep(200);
            }
        }
    }

    private boolean isSQLiteDatabaseLockedException(SQLiteException e) {
        // Checks the exception's own type and one level of cause, then falls back to the message
        // text.
        if (e instanceof SQLiteDatabaseLockedException || (e.getCause() instanceof SQLiteDatabaseLockedException)) {
            return true;
        }
        String msg = e.getMessage();
        if (TextUtils.isEmpty(msg)) {
            return false;
        }
        // A case-sensitive substring match, so a message such as "database is locked" counts; a
        // null or empty message has already returned false above.
        return msg.contains("lock");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_UPLOAD_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * file_path as PRIMARY KEY allows only one row per path, which UploadDao's replace-on-conflict
     * insert relies on; IF NOT EXISTS makes rerunning this statement harmless.
     */
    private static final String CREATE_UPLOAD_TABLE = "CREATE TABLE IF NOT EXISTS " +
            UPLOAD_TABLE_NAME + " (" +
            UploadColumns.FILE_PATH + " VARCHAR PRIMARY KEY, " +
            UploadColumns.BUCKET_NAME + " VARCHAR, " +
            UploadColumns.OBJECT_NAME + " VARCHAR, " +
            UploadColumns.TOKEN + " VARCHAR, " +
            UploadColumns.FILE_ID + " INTEGER, " +
            UploadColumns.MD5 + " VARCHAR, " +
            UploadColumns.CONTEXT + " VARCHAR)";
}
