/*
 * Contract for the foreground and background tracker. It receives activity lifecycle callbacks,
 * answers the current state, manages AppGroundListeners and reports the last background duration
 * in milliseconds.
 */
package com.netease.cloudmusic.appground;

import android.app.Application;

import com.netease.cloudmusic.INoProguard;

public interface IAppGroundManager extends Application.ActivityLifecycleCallbacks,INoProguard{

    boolean isForeground();

    boolean isBackground();


     void addAppGroundListener(AppGroundListener l);

     void removeAppGroundListener(AppGroundListener l);

    /**
     * @return 最近一次从退到后台到前台的时间，毫秒
     */
    public long getBackgroundDuration();

}
