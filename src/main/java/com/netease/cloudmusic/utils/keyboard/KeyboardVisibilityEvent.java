package com.netease.cloudmusic.utils.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard opens or closes in an activity, by watching how much of
 * the window the content still sees. The listener goes with the activity's views.
 */
public class KeyboardVisibilityEvent {

    /**
     * A covered part of the window larger than this share of the root's height counts as a keyboard.
     */
    private static final float KEYBOARD_MIN_RATIO = 0.15f;

    public static void setEventListener(final Activity activity, final KeyboardVisibilityEventListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        final View root = activity.findViewById(android.R.id.content).getRootView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            private final Rect visible = new Rect();

            private boolean wasOpen = false;

            @Override
            public void onGlobalLayout() {
                root.getWindowVisibleDisplayFrame(visible);
                int heightDiff = root.getHeight() - visible.height();
                boolean isOpen = heightDiff > root.getHeight() * KEYBOARD_MIN_RATIO;
                if (isOpen != wasOpen) {
                    wasOpen = isOpen;
                    listener.onVisibilityChanged(isOpen, heightDiff);
                }
            }
        });
    }

    public static boolean isKeyboardVisible(Activity activity) {
        View root = activity.findViewById(android.R.id.content).getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        return root.getHeight() - visible.height() > root.getHeight() * KEYBOARD_MIN_RATIO;
    }
}
