/*
 * Base for trackers: the constructor registers the tracker as a lifecycle listener on the shared
 * StatusHelper, and the app moving to the background makes it call save() to flush its data.
 */
package com.netease.cloudmusic.log.tracker.tracker;

import android.app.Activity;

import com.netease.cloudmusic.log.tracker.status.LifecycleEventAdapter;
import com.netease.cloudmusic.log.tracker.status.StatusHelper;

public abstract class AbsTracker extends LifecycleEventAdapter implements ITracker {

    protected final StatusHelper mStatusHelper;

    protected AbsTracker(StatusHelper statusHelper) {
        this.mStatusHelper = statusHelper;
        mStatusHelper.addLifecycleListener(this);
    }

    @Override
    public void onAppBackground(Activity fromActivity) {
        //保存当前的信息
        save();
    }
}
