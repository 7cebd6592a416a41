/*
 * Stores one upload record per local file path in the upload table and reads it back. The single
 * shared instance gets its connection from UploadDatabase on every call. insert writes a whole
 * row, updateToken and updateContext patch one column of an existing row, delete removes the row,
 * and getUploadObject rebuilds an UploadObject from it. The write methods return 1 when no
 * SQLiteException was thrown and -1 when one was caught.
 */
package com.netease.cloudmusic.core.upload;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.netease.cloudmusic.module.transfer.common.AbstractDao;

class UploadDao extends AbstractDao {

    /**
     * Created eagerly when the class loads; getInstance hands out this same object every time.
     */
    private static final UploadDao sUploadDao = new UploadDao();

    private UploadDao() {
    }

    static UploadDao getInstance() {
        return sUploadDao;
    }

    @Override
    public SQLiteDatabase getDatabase() {
        // Delegates to UploadDatabase, which reopens its cached connection if it is missing or
        // closed.
        return UploadDatabase.getInstance().getDatabase();
    }

    /**
     * Copies the path and each persisted UploadObject field into one row; because file_path is the
     * primary key, CONFLICT_REPLACE replaces any earlier row for the same path instead of failing.
     */
    int insert(String filePath, UploadObject uploadObject) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(UploadDatabase.UploadColumns.FILE_PATH, filePath);
            contentValues.put(UploadDatabase.UploadColumns.BUCKET_NAME, uploadObject.getBucketName());
            contentValues.put(UploadDatabase.UploadColumns.OBJECT_NAME, uploadObject.getObjectName());
            contentValues.put(UploadDatabase.UploadColumns.TOKEN, uploadObject.getToken());
            contentValues.put(UploadDatabase.UploadColumns.FILE_ID, uploadObject.getFileId());
            contentValues.put(UploadDatabase.UploadColumns.MD5, uploadObject.getMd5());
            contentValues.put(UploadDatabase.UploadColumns.CONTEXT, uploadObject.getContext());
            getDatabase().insertWithOnConflict(UploadDatabase.UPLOAD_TABLE_NAME, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            return 1;
        } catch (SQLiteException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Rewrites only the token column of the row keyed by filePath; when no row matches, zero rows
     * change and 1 is still returned.
     */
    int updateToken(String filePath, String token) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(UploadDatabase.UploadColumns.TOKEN, token);
            getDatabase().update(
                    UploadDatabase.UPLOAD_TABLE_NAME,
                    cv,
                    UploadDatabase.UploadColumns.FILE_PATH + "=?",
                    new String[]{filePath}
            );
            return 1;
        } catch (SQLiteException e) {
            handleException(e);
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Works like updateToken but for the context column, so a missing row likewise yields 1 with
     * nothing written.
     */
    int updateContext(String filePath, String context) {
        try {
            ContentValues cv = new ContentValues();
            cv.put(UploadDatabase.UploadColumns.CONTEXT, context);
            getDatabase().update(
                    UploadDatabase.UPLOAD_TABLE_NAME,
                    cv,
                    UploadDatabase.UploadColumns.FILE_PATH + "=?",
                    new String[]{filePath}
            );
            return 1;
        } catch (SQLiteException e) {
            handleException(e);
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Deleting a path that has no row is not an error and also returns 1.
     */
    int delete(String filePath) {
        try {
            getDatabase().delete(
                    UploadDatabase.UPLOAD_TABLE_NAME,
                    UploadDatabase.UploadColumns.FILE_PATH + "=?",
                    new String[]{filePath}
            );
            return 1;
        } catch (SQLiteException e) {
            handleException(e);
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns null when no row exists for filePath or when the query throws a SQLiteException.
     */
    UploadObject getUploadObject(String filePath) {
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM " + UploadDatabase.UPLOAD_TABLE_NAME + " WHERE " + UploadDatabase.UploadColumns.FILE_PATH + "=?";
            cursor = getDatabase().rawQuery(sql, new String[]{filePath});
            // Returns from inside the loop on the first row; the primary key on file_path allows
            // at most one row anyway.
            while (cursor.moveToNext()) {
                UploadObject uploadObject = new UploadObject();
                uploadObject.setBucketName(cursor.getString(cursor.getColumnIndex(UploadDatabase.UploadColumns.BUCKET_NAME)));
                uploadObject.setObjectName(cursor.getString(cursor.getColumnIndex(UploadDatabase.UploadColumns.OBJECT_NAME)));
                uploadObject.setToken(cursor.getString(cursor.getColumnIndex(UploadDatabase.UploadColumns.TOKEN)));
                uploadObject.setFileId(cursor.getLong(cursor.getColumnIndex(UploadDatabase.UploadColumns.FILE_ID)));
                uploadObject.setMd5(cursor.getString(cursor.getColumnIndex(UploadDatabase.UploadColumns.MD5)));
                uploadObject.setContext(cursor.getString(cursor.getColumnIndex(UploadDatabase.UploadColumns.CONTEXT)));
                return uploadObject;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early return; cursor is still null here if
            // rawQuery threw.
            closeCursorSilently(cursor);
        }
        return null;
    }
}
