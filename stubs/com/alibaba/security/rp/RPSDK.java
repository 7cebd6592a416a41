/*
 * Stand-in for the Alibaba Cloud real-person verification SDK (com.alibaba.security.rp), which is
 * distributed only as a console download. Plain stand-in for an identity check: it cannot look at
 * a face, so every check answers "not verified" (AUDIT_FAIL) on the main thread; the app then asks
 * its server for the verdict.
 */
package com.alibaba.security.rp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPSDK {

    public enum AUDIT {
        AUDIT_PASS, AUDIT_FAIL, AUDIT_NOT, AUDIT_IN_AUDIT, AUDIT_EXCEPTION
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit, String code);
    }

    /** Nothing to set up: the stand-in has no native part. */
    public static void initialize(Context context) {
    }

    public static void start(String token, Context context, final RPCompletedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuditResult(AUDIT.AUDIT_FAIL, "-1"));
    }
}
