package com.netease.cloudmusic.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.cloudmusic.common.R;

/**
 * The app's own toast: the notification layout (a text in {@code android.R.id.message}) shown through
 * a system toast, so one instance can be shown again with a new text.
 */
public class Toast {

    private final android.widget.Toast mToast;

    private final TextView mMessage;

    private Toast(Context context, int duration) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_notification, null);
        mMessage = view.findViewById(android.R.id.message);
        mToast = new android.widget.Toast(context);
        mToast.setView(view);
        mToast.setDuration(duration);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context, duration);
        toast.setText(text);
        return toast;
    }

    public void setText(CharSequence text) {
        mMessage.setText(text);
    }

    public void setDuration(int duration) {
        mToast.setDuration(duration);
    }

    public void show() {
        mToast.show();
    }

    public void cancel() {
        mToast.cancel();
    }
}
