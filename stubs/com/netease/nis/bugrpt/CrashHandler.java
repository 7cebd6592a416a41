/*
 * Stand-in for CrashHandler of the maker's crash-report SDK (com.netease.nis.bugrpt), not served by
 * any registry. There is no report server: a caught exception handed in is written to the log.
 */
package com.netease.nis.bugrpt;

import android.util.Log;

public class CrashHandler {

    private static final String TAG = "CrashHandler";

    public static void uploadCatchedException(Throwable throwable) {
        Log.e(TAG, "caught exception", throwable);
    }
}
