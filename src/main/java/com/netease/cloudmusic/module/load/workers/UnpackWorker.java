/*
 * Unpacks a local archive according to an input Bundle from createInput. The method selects either
 * zip extraction into a directory or gzip decompression into a single file. On success the output
 * Bundle holds the destination, read with parseOutputDest. When the delete flag is set, the source
 * archive is removed after either method ends, whether or not it succeeded.
 */
package com.netease.cloudmusic.module.load.workers;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.netease.cloudmusic.module.load.Result;
import com.netease.cloudmusic.module.load.Worker;
import com.netease.cloudmusic.module.load.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnpackWorker extends Worker {
    private static final String TAG = "load.UnpackWorker";

    public static final int METHOD_ZIP = 0;
    public static final int METHOD_GZIP = 1;

    private static final String BUNDLE_METHOD = "method";
    private static final String BUNDLE_PATH = "path";
    private static final String BUNDLE_DEST = "dest";
    private static final String BUNDLE_DELETE = "delete";

    public UnpackWorker(Context context) {
        super(context);
    }

    @Override
    public Result doWork() {
        if (mInput == null) {
            Log.e(TAG, "Input is null.");
            return new Result(Result.FAILURE, null);
        }

        // A missing method defaults to 0, which is METHOD_ZIP.
        int method = mInput.getInt(BUNDLE_METHOD, 0);
        String path = mInput.getString(BUNDLE_PATH);
        String destiny = mInput.getString(BUNDLE_DEST);
        // A missing flag reads as false, keeping the source.
        boolean delete = mInput.getBoolean(BUNDLE_DELETE);

        if (method != METHOD_ZIP && method != METHOD_GZIP) {
            Log.e(TAG, String.format("Unpack method not support, method: %d", method));
            return new Result(Result.FAILURE, null);
        }

        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(destiny)) {
            Log.e(TAG, String.format("Unpack params absent, path: %s, destiny: %s", path, destiny));
            return new Result(Result.FAILURE, null);
        }

        if (method == METHOD_ZIP) {
            return unzip(path, destiny, delete);
        } else {
            return unGzip(path, destiny, delete);
        }
    }

    private Result unzip(String path, String destiny, boolean delete) {
        ZipInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new ZipInputStream(new FileInputStream(path));
            //noinspection ResultOfMethodCallIgnored
            new File(destiny).mkdirs();
            // Appending a separator stops a sibling such as "/a/bc" from passing the prefix test
            // for "/a/b/".
            String destPath = new File(destiny).getCanonicalPath() + File.separator;

            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                // For destination "/a/b", an entry "../c" resolves to "/a/c/" and is rejected,
                // while an entry "x/y" gives "/a/b/x/y/" and is accepted.
                File file = new File(destiny, entry.getName());
                // Reject entries that would be written outside the destination directory
                if (!(file.getCanonicalPath() + File.separator).startsWith(destPath)) {
                    Log.e(TAG, "Zip entry outside of destination: " + entry.getName());
                    return new Result(Result.FAILURE, null);
                }
                // Parent directories are created even for file entries, since an archive may list
                // a file without its directory entry.
                File dir = entry.isDirectory() ? file : file.getParentFile();
                if (!dir.exists() && !dir.mkdirs()) {
                    Log.e(TAG, String.format("Directory %s not exist and make failed.", dir.getAbsolutePath()));
                    return new Result(Result.FAILURE, null);
                }
                if (!entry.isDirectory()) {
                    // out is reassigned for each file entry and closed after it. The finally block
                    // closes the last one if an exception interrupts a copy.
                    out = new FileOutputStream(file);
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.close();
                }
                // Each entry's data is read to its end, and closeEntry advances the stream to the
                // next entry.
                in.closeEntry();
            }
            Bundle bundle = new Bundle();
            bundle.putString(BUNDLE_DEST, destiny);
            return new Result(Result.SUCCESS, bundle);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Unzip failed because it throw an exception.", e);
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            // Runs on success, on failure and on the early returns alike, so a rejected or broken
            // archive is also removed when delete is set.
            if (delete) new File(path).delete();
        }

        return new Result(Result.FAILURE, null);
    }

    private Result unGzip(String path, String destiny, boolean delete) {
        GZIPInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new GZIPInputStream(new FileInputStream(path));
            //noinspection ResultOfMethodCallIgnored
            new File(destiny).getParentFile().mkdirs();

            // Here destiny is a file path, unlike the directory used by unzip, which is why only
            // its parent is created.
            out = new FileOutputStream(destiny);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The returned destination is the decompressed file itself; the finally block closes
            // both streams before the caller sees it.
            Bundle bundle = new Bundle();
            bundle.putString(BUNDLE_DEST, destiny);
            return new Result(Result.SUCCESS, bundle);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "UnGzip failed because it throw an exception.", e);
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            if (delete) new File(path).delete();
        }

        return new Result(Result.FAILURE, null);
    }

    /**
     * Keeps the source archive after unpacking.
     */
    public static Bundle createInput(int method, String path, String destiny) {
        return createInput(method, path, destiny, false);
    }

    public static Bundle createInput(int method, String path, String destiny, boolean delete) {
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_METHOD, method);
        bundle.putString(BUNDLE_PATH, path);
        bundle.putString(BUNDLE_DEST, destiny);
        bundle.putBoolean(BUNDLE_DELETE, delete);
        return bundle;
    }

    public static String parseOutputDest(Bundle bundle) {
        return bundle.getString(BUNDLE_DEST);
    }
}
