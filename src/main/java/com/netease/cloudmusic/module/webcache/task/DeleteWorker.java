/*
 * A load-chain step that reads a directory and a file path from its input Bundle and passes both
 * to SailfishFileUtils.deleteDir, reporting SUCCESS or FAILURE from that call's boolean result.
 */
package com.netease.cloudmusic.module.webcache.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.netease.cloudmusic.module.load.Result;
import com.netease.cloudmusic.module.load.Worker;
import com.netease.cloudmusic.module.webcache.utils.SailfishFileUtils;

/**
 * 文件删除Worker，清理目录时保留指定文件
 */

public class DeleteWorker extends Worker {

    private static final String TAG = "diff.DeleteWorker";
    private static final String BUNDLE_DIRECTORY = "directory";
    private static final String BUNDLE_SAVE_FILE = "saveFile";

    DeleteWorker(Context context) {
        super(context);
    }

    @Override
    public Result doWork() {
        // A missing input Bundle, or an empty directory or keep path, fails the step before any
        // file is touched.
        Bundle input = mInput;
        if (input == null) {
            Log.e(TAG, "Input is null.");
            return new Result(Result.FAILURE, null);
        }

        String directory = input.getString(BUNDLE_DIRECTORY);
        String saveFile = input.getString(BUNDLE_SAVE_FILE);
        if (TextUtils.isEmpty(directory) || TextUtils.isEmpty(saveFile)) {
            return new Result(Result.FAILURE, null);
        }

        return delete(directory, saveFile);
    }

    private Result delete(String directory, String saveFilePath) {
        boolean delete = SailfishFileUtils.deleteDir(directory, saveFilePath);
        if (delete) {
            return new Result(Result.SUCCESS, null);
        }
        return new Result(Result.FAILURE, null);
    }

    /**
     * DownloadPatchTask passes the target tar's parent directory together with the tar itself, so
     * the new tar is the one path named to keep.
     */
    static Bundle createInput(String directory, String saveFile) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_DIRECTORY, directory);
        bundle.putString(BUNDLE_SAVE_FILE, saveFile);
        return bundle;
    }
}
