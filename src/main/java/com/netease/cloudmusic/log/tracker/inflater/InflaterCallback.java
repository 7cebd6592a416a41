/*
 * Receives each inflated view with a description, its start time and its duration.
 */
package com.netease.cloudmusic.log.tracker.inflater;

import android.view.View;

public interface InflaterCallback {
    void onInflate(View view, String desc, long start, long time);
}
