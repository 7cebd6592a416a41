/*
 * A load-chain step that rebuilds a new file from an old file plus a bsdiff patch, using
 * BsdiffPatcher. The paths come from the input Bundle built by createInput. Empty paths, or a
 * missing old or patch file, fail the step before any patching.
 */
package com.netease.cloudmusic.module.webcache.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.netease.cloudmusic.module.load.Result;
import com.netease.cloudmusic.module.load.Worker;
import com.netease.cloudmusic.utils.BsdiffPatcher;

import java.io.File;

/**
 * 使用旧的文件和diff文件合成目标文件
 */

public class DiffWorker extends Worker {

    private static final String TAG = "diff.UnDiffWorker";

    private static final String BUNDLE_OLD_FILE_PATH = "oldFilePath";  // 老文件的路径
    private static final String BUNDLE_PATCH_FILE_PATH = "patchFilePath";  // diff文件的路径
    private static final String BUNDLE_OUT_FILE_PATH = "outFilePath";  // 合成文件的地址

    DiffWorker(Context context) {
        super(context);
    }

    @Override
    public Result doWork() {
        Bundle input = mInput;
        if (input == null) {
            Log.e(TAG, "Input is null.");
            return new Result(Result.FAILURE, null);
        }

        String oldFilePath = input.getString(BUNDLE_OLD_FILE_PATH);
        String patchFilePath = input.getString(BUNDLE_PATCH_FILE_PATH);
        String outFilePath = input.getString(BUNDLE_OUT_FILE_PATH);
        if (TextUtils.isEmpty(oldFilePath) || TextUtils.isEmpty(patchFilePath) || TextUtils.isEmpty(outFilePath)) {
            Log.e(TAG, String.format("Diff params absent, oldFilePath: %s, patchFilePath: %s, outFilePath: %s"
                    , oldFilePath, patchFilePath, outFilePath));
            return new Result(Result.FAILURE, null);
        }

        // Only the two inputs must already exist; the output path need not exist yet.
        if (!new File(oldFilePath).exists() || !(new File(patchFilePath).exists())) {
            Log.e(TAG, String.format("File not exists %s, %s, %s", oldFilePath, patchFilePath, outFilePath));
            return new Result(Result.FAILURE, null);
        }

        return diff(oldFilePath, patchFilePath, outFilePath);
    }

    private Result diff(String oldFilePath, String patchFilePath, String outFilePath) {
        BsdiffPatcher patcher = new BsdiffPatcher();
        // applyPatch signals failure with null, and in that case the patch file is left in place.
        String outPath = patcher.applyPatch(oldFilePath, patchFilePath, outFilePath);
        if (outPath == null) {
            return new Result(Result.FAILURE, null);
        }

        // 删除diff文件
        new File(patchFilePath).delete();
        return new Result(Result.SUCCESS, null);
    }

    /**
     * 创建输入Bundle
     */
    static Bundle createInput(String oldFilePath, String patchFilePath, String outFilePath) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_OLD_FILE_PATH, oldFilePath);
        bundle.putString(BUNDLE_PATCH_FILE_PATH, patchFilePath);
        bundle.putString(BUNDLE_OUT_FILE_PATH, outFilePath);
        return bundle;
    }
}
