/*
 * Shows a text message as a long-duration toast from any thread, and every overload ends in
 * showToast(CharSequence). Calls made off the main thread are re-posted to the UI thread first. On
 * platform versions the compatibility check flags, the previous platform Toast is cancelled and a
 * new one is built for each message. Elsewhere, one custom Toast is created on first use and then
 * reused with new text.
 */
package com.netease.cloudmusic.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.NeteaseMusicThreadPool;
import com.netease.cloudmusic.common.R;

public class ToastHelper {

    /**
     * Created on first use in the older-platform branch and kept for reuse. Being volatile, a
     * write made on the UI thread is visible to readers on other threads.
     */
    private static volatile com.netease.cloudmusic.ui.Toast toast;
    private static volatile Toast androidToast;

    public static void showToast(CharSequence str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // The call is re-posted to the UI thread and this call returns. On the re-run the looper
        // check passes, and the captured text is shown.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            final CharSequence finalStr = str;
            NeteaseMusicThreadPool.postonUI(new Runnable() {
                @Override
                public void run() {
                    showToast(finalStr);
                }
            });
            return;
        }
        if (CompatibleUtils.isN_MR1AndUp() || CompatibleUtils.isMIUI8AndUp()) {
            // The last platform toast is cancelled first, so the new message replaces it instead
            // of waiting behind it.
            cancelSystemToast();
            if (PlayTypeUtils.isFromPlay()) {
                LayoutInflater inflate = (LayoutInflater) ApplicationWrapper.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The inflated layout must contain a TextView with id android.R.id.message,
                // because the cast and setText below depend on it.
                View v = inflate.inflate(R.layout.layout_notification, null);
                TextView tv = (TextView) v.findViewById(android.R.id.message);
                tv.setText(str);

                androidToast = new Toast(ApplicationWrapper.getInstance());
                androidToast.setDuration(Toast.LENGTH_LONG);
                androidToast.setView(v);
            } else {
                // A platform Toast accepts setText only when it was made by makeText, which is why
                // an empty string is passed here first.
                androidToast = Toast.makeText(ApplicationWrapper.getInstance(), "", Toast.LENGTH_LONG);
                androidToast.setText(str);
            }
            androidToast.show();
        } else {
            if (toast == null) {
                toast = com.netease.cloudmusic.ui.Toast.makeText(ApplicationWrapper.getInstance(), str, Toast.LENGTH_LONG);
            } else {
                toast.setText(str);
            }
            toast.show();
        }
    }

    public static void showToast(int resId) {
        // Valid resource ids are positive, so zero or a negative value is treated as no message.
        if (resId <= 0) {
            return;
        }
        showToast(ApplicationWrapper.getInstance().getResources().getString(resId));
    }

    public static void showToast(Context context, String str) {
        showToast(str);
    }

    public static void showToast(Context context, int resId) {
        if (resId <= 0) {
            return;
        }
        showToast(context, ApplicationWrapper.getInstance().getResources().getString(resId));
    }

    /**
     * Only the platform toast is cancelled; the reused custom toast is left showing.
     */
    public static void cancelSystemToast() {
        if (androidToast != null) {
            androidToast.cancel();
        }
    }
}
