/*
 * Reads and writes a small set of values in the TreasurePreferences store named "memoryDefault": a
 * debug-log flag and a push token with its type. Each method fetches the store again through
 * getDefaultStorage.
 */
package com.netease.cloudmusic.utils;

import com.netease.cloudmusic.common.ApplicationWrapper;

import org.renrevo.android.treasure.TreasurePreferences;

public class MemoryStorageUtils {
    public static TreasurePreferences getDefaultStorage() {
        return TreasurePreferences.getInstance(ApplicationWrapper.getInstance(), "memoryDefault", 1);
    }

    public static boolean isNeedLogToFile() {
        return getDefaultStorage().getBoolean("DEBUGLOG", false);
    }

    public static void saveNeedLogToFile(boolean needLogToFile) {
        // apply writes in the background, so the method returns before the flag is stored.
        getDefaultStorage().edit().putBoolean("DEBUGLOG", needLogToFile).apply();
    }

    //setPushManagerToken包括token 和type
    public static void setPushManagerToken(String token, String type) {
        // Token and type go in one edit and are committed synchronously, so both are stored before
        // the method returns.
        getDefaultStorage().edit().putString("PUSH_TOKEN", token)
                .putString("PUSH_TOKEN_TYPE", type).commit();
    }

    public static String getPushManagerToken() {
        // Returns null until a token has been saved.
        return getDefaultStorage().getString("PUSH_TOKEN", null);
    }

    public static String getPushManagerTokenType() {
        return getDefaultStorage().getString("PUSH_TOKEN_TYPE", null);
    }
}
