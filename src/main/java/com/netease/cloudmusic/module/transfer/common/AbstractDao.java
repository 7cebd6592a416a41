/*
 * Base for data-access classes that supply their database through getDatabase, with helpers to
 * close cursors while ignoring errors, report failures by toast on the main thread, and escape
 * single quotes for SQL literals.
 */
package com.netease.cloudmusic.module.transfer.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Looper;

import com.netease.cloudmusic.common.R;
import com.netease.cloudmusic.utils.ToastHelper;

import java.util.Iterator;

public abstract class AbstractDao {
    private Handler mHandler;

    public AbstractDao() {
        // Main-looper handler, so handleException can be called from any thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    protected void closeCursorSilently(Cursor cursor) {
        try {
            cursor.close();
        } catch (Throwable ignored) {
        }
    }

    protected void handleException(final Throwable t) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A full-storage error gets its own message; any other Throwable gets the generic
                // failure message.
                if (t instanceof SQLiteFullException) {
                    ToastHelper.showToast(R.string.internalStorageIsFull);
                } else {
                    ToastHelper.showToast(R.string.sqliteOperationFailed);
                }
            }
        });
    }

    public abstract SQLiteDatabase getDatabase();

    protected String escapeQuote(String content) {
        return content.replace("'", "''");
    }

    /**
     * Escapes each token but not the delimiter, e.g. [a, b'c] joined with ", " gives a, b''c; an
     * empty iterable gives an empty string.
     */
    protected String joinAndEscapeQuote(CharSequence delimiter, Iterable<String> tokens) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = tokens.iterator();
        if (it.hasNext()) {
            sb.append(escapeQuote(it.next()));
            while (it.hasNext()) {
                sb.append(delimiter);
                sb.append(escapeQuote(it.next()));
            }
        }
        return sb.toString();
    }
}
