/*
 * Installs StrictMode thread and VM policies that report violations through the drop box, turning
 * on each check only from the API level where it is available. permitNetwork replaces the thread
 * policy with one that allows network access. The Handler overloads run either call on the
 * handler's thread, or on the calling thread when the handler is null, because a thread policy
 * applies only to the thread that sets it.
 */
package com.netease.cloudmusic.log.tracker;

import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;

class StrictModeManager {

    static void penaltyDropBox(Handler handler) {
        if (handler == null) {
            penaltyDropBox();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    penaltyDropBox();
                }
            });
        }
    }

    static void penaltyDropBox() {
        // Disk writes and network access are always detected; resource mismatches from M and
        // unbuffered I/O from O.
        StrictMode.ThreadPolicy.Builder threadPolicyBuilder = new StrictMode.ThreadPolicy.Builder();
        threadPolicyBuilder = threadPolicyBuilder.detectDiskWrites().detectNetwork()
                .penaltyDropBox();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            threadPolicyBuilder = threadPolicyBuilder.detectResourceMismatches();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            threadPolicyBuilder = threadPolicyBuilder.detectUnbufferedIo();
        }
        StrictMode.setThreadPolicy(threadPolicyBuilder.build());

        // The VM policy is process-wide, so unlike the thread policy it does not depend on which
        // thread runs this.
        StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder();
        vmPolicyBuilder = vmPolicyBuilder.detectLeakedSqlLiteObjects().detectLeakedClosableObjects();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            vmPolicyBuilder = vmPolicyBuilder.detectLeakedRegistrationObjects();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            vmPolicyBuilder = vmPolicyBuilder.detectFileUriExposure();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vmPolicyBuilder = vmPolicyBuilder.detectContentUriWithoutPermission();
        }
        StrictMode.setVmPolicy(vmPolicyBuilder.penaltyDropBox().build());
    }

    static void permitNetwork(Handler handler) {
        if (handler == null) {
            permitNetwork();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    permitNetwork();
                }
            });
        }
    }

    /**
     * Replaces the whole thread policy, so the disk and network detection set by penaltyDropBox no
     * longer applies on this thread.
     */
    static void permitNetwork() {
        StrictMode.setThreadPolicy(
                new StrictMode.ThreadPolicy.Builder().permitNetwork().build());
    }
}
