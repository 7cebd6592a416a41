/*
 * Saves and restores a single InfoWrapper with Java object serialization in alarmInfo.txt under
 * WriterThread.PATH. load and save never throw: every failure is logged. When the read fails, or
 * no file exists yet, load falls back to an empty wrapper holding an empty list and -1L.
 */
package com.netease.cloudmusic.log.tracker.alarm;

import android.util.Log;

import com.netease.cloudmusic.log.tracker.WriterThread;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class PersistenceHelper {

    private static final String TAG = "PersistenceHelper";
    private final String saveFileName = WriterThread.PATH + File.separator + "alarmInfo.txt";

    /**
     * Any failure ends at the empty fallback after the stream is closed. That includes a file
     * holding some other type, because the ClassCastException from the cast is caught by the
     * generic handler.
     */
    InfoWrapper load() {
        File file = new File(saveFileName);
        if (!file.exists()) {
            return new InfoWrapper(new ArrayList<>(), -1L);
        }

        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
            return (InfoWrapper) in.readObject();
        } catch (IOException exp) {
            Log.w(TAG, "load : exp", exp);
        } catch (ClassNotFoundException exp) {
            Log.w(TAG, "load : exp", exp);
        } catch (Exception exp) {
            Log.w(TAG, "load: exp", exp);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException exp) {
                    Log.w(TAG, "save : exp:%s", exp);
                }
            }
        }
        return new InfoWrapper(new ArrayList<>(), -1L);
    }

    /**
     * Creates missing parent directories first. FileOutputStream truncates any earlier file, so
     * each call replaces the whole saved state instead of appending to it.
     */
    void save(InfoWrapper infoWrapper) {
        File file = new File(saveFileName);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
            out.writeObject(infoWrapper);
            out.flush();

        } catch (IOException exp) {
            Log.w(TAG, "save : exp", exp);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException exp) {
                    Log.i(TAG, "save close: exp", exp);
                }
            }
        }
    }
}
