/*
 * Delivers a prepared request Bundle to the entry activity of the com.netease.gl app through an
 * explicit Intent. send first checks the installed app's package name and signature. It then
 * stamps the caller's package name and SDK version into the Bundle and derives a checksum from
 * those two values plus the content string. Last, it starts the activity with the Bundle as
 * extras.
 */
package com.netease.godlikeshare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Send request util
 */
public class SendRequestUtil {

    public static final String TAG = "SendRequestUtil";

    /**
     * request
     */
    public static boolean send(Context context, Bundle bundle) {
        try {
            GLLogUtil.i(TAG, "SendRequestUtil send");
            // check signature
            if (!ApiComm.isGLAppPackageNameAndSignaturesMatch(context)) {
                GLLogUtil.e(TAG, "GL Signature mismatch");
                return false;
            }
            GLLogUtil.i(TAG, "GL Signature match");

            // start GL
            Intent startGLIntent = new Intent();
            // An explicit component, so only that activity in that package receives the data.
            startGLIntent.setClassName("com.netease.gl", "com.netease.gl.open.GLEntryActivity");

            // These two keys must be in the Bundle before putChecksumToIntent runs, because the
            // checksum reads them back from it.
            bundle.putString("_glmessage_app_package", context.getPackageName());
            bundle.putInt("_glmessage_sdkVersion", getSdkVersion());
            putChecksumToIntent(bundle, startGLIntent);
            startGLIntent.putExtras(bundle);

            context.startActivity(startGLIntent);
            GLLogUtil.i(TAG, "Send data");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            GLLogUtil.e(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * get sdk version
     */
    public static int getSdkVersion() {
        // Fixed at 1; it is written to "_glmessage_sdkVersion" and so feeds into the checksum.
        return 1;
    }

    /**
     * put checksum to intent
     */
    public static void putChecksumToIntent(Bundle bundle, Intent startGLIntent) {
        try {
            if (bundle == null || startGLIntent == null) {
                GLLogUtil.e(TAG, "bundle or intent is null");
                return;
            }

            // message content
            String content = null;
            if (bundle.containsKey("_glmessage_content")) {
                content = bundle.getString("_glmessage_content");
            }

            // sdk version
            int sdkversion = 0;
            if (bundle.containsKey("_glmessage_sdkVersion")) {
                sdkversion = bundle.getInt("_glmessage_sdkVersion", 0);
            }

            // package name
            String packageName = null;
            if (bundle.containsKey("_glmessage_app_package")) {
                packageName = bundle.getString("_glmessage_app_package", "");
            }

            // checksum
            byte[] checkSum = CheckSumUtil.getCheckSum(content, sdkversion, packageName);
            // A null checksum is only logged; send still starts the activity, without the checksum
            // extra.
            if (checkSum != null) {
                startGLIntent.putExtra("_glmmessage_checksum", checkSum);
                GLLogUtil.i(TAG, "Put checksum");
            } else {
                GLLogUtil.e(TAG, "checkSum null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
