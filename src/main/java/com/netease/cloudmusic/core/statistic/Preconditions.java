/*
 * Static guards that the statistic calls run before logging. The check methods throw on bad input
 * and otherwise return nothing, except checkNotNull, which returns the value so it can be used
 * inline. The two is-valid helpers only report, as a boolean, whether a non-empty path names an
 * existing folder or file.
 */
package com.netease.cloudmusic.core.statistic;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

/**
 * Argument checks of the statistic calls: a failed check throws IllegalArgumentException
 * (NullPointerException for checkNotNull).
 */
class Preconditions {

    static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    static void checkLogParams(JSONObject jsonObject) {
        if (jsonObject == null) {
            throw new IllegalArgumentException("log params must be nonnull");
        }
    }

    /**
     * Values are key/value pairs: key1, value1, key2, value2, ...
     */
    static void checkLogParams(Object[] values) {
        // A null array or an empty one passes; only an odd count fails. For example, three values
        // leave the last key with no value and throw.
        if (values != null && values.length % 2 != 0) {
            throw new IllegalArgumentException("log params must be key/value pairs, got " + values.length);
        }
    }

    static void checkMspm(String mspm) {
        if (TextUtils.isEmpty(mspm)) {
            throw new IllegalArgumentException("mspm must be nonempty");
        }
    }

    static boolean isValidDirectory(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isDirectory();
    }

    static boolean isValidFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }
}
