/*
 * Stand-in for ReLinker of the maker's crash-report SDK (com.netease.nis.bugrpt), not served by any
 * registry. It would load a native library of the app; the tree ships no native libraries ("poison"
 * is absent), so loading is a no-op and the app runs on its JVM code paths.
 */
package com.netease.nis.bugrpt.user;

import android.content.Context;

public class ReLinker {

    public static void loadLibrary(Context context, String library) {
    }
}
