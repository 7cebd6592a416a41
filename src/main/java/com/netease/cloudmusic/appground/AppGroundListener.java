package com.netease.cloudmusic.appground;

import android.app.Activity;

/**
 * Called only on a change between foreground and background, not on every activity switch.
 */
public interface AppGroundListener {
    /**
     * 在应用从前台进入后台时会回调该方法
     *
     * @param activity 最后暂停或停止的 activity
     */
    void onAppBackground(Activity activity);

    /**
     * 在应用从后台进入前台时会回调该方法
     * @param activity 当前的前台 activity
     */
    void onAppForeground(Activity activity);

}
