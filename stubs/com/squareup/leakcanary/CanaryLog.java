// Stand-in for the LeakCanary 1.x fork's CanaryLog (heap-analysis library, fork not served).
package com.squareup.leakcanary;

import android.util.Log;

public final class CanaryLog {
    private CanaryLog() {
    }

    public static void d(String message, Object... args) {
        Log.d("LeakCanary", String.format(message, args));
    }
}
