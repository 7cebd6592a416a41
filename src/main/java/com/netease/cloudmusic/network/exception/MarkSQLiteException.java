/*
 * A SQLiteException subtype, so SQLite error handlers catch it too. It can be built with or
 * without a message.
 */
package com.netease.cloudmusic.network.exception;

import android.database.sqlite.SQLiteException;

/**
 * 用来标记sqlite用的
 */
public class MarkSQLiteException extends SQLiteException {

    public MarkSQLiteException() {
        super();
    }

    public MarkSQLiteException(String error) {
        super(error);
    }

}
