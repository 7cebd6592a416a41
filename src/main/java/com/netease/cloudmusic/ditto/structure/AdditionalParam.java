/*
 * Holds the optional settings of a LoadRequest. LoadRequest creates this object the first time any
 * of these settings is used and reads the fields through it. Unset fields keep Java defaults: 0
 * for numbers, false for flags and null for the view reference.
 */
package com.netease.cloudmusic.ditto.structure;

import androidx.annotation.IdRes;

import com.facebook.drawee.view.DraweeView;

import java.lang.ref.WeakReference;

public class AdditionalParam {
    /**
     * Android resource id; 0 means none was given.
     */
    @IdRes
    private int resId;
    private boolean fromAssets;
    private boolean preLoad;
    private boolean needUnzip;
    private boolean delete;
    /**
     * Stays 0 when no timeout was set; LoadRequest also returns 0 when no params object exists.
     */
    private long timeout;
    private int height;
    private int width;
    /**
     * Held weakly so a pending request does not keep the view alive; the referent may be cleared
     * at any time.
     */
    private WeakReference<DraweeView> draweeViewRef;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isFromAssets() {
        return fromAssets;
    }

    public void setFromAssets(boolean fromAssets) {
        this.fromAssets = fromAssets;
    }

    public boolean isPreLoad() {
        return preLoad;
    }

    public void setPreLoad(boolean preLoad) {
        this.preLoad = preLoad;
    }

    public boolean isNeedUnzip() {
        return needUnzip;
    }

    public void setNeedUnzip(boolean needUnzip) {
        this.needUnzip = needUnzip;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public WeakReference<DraweeView> getDraweeViewRef() {
        return draweeViewRef;
    }

    public void setDraweeViewRef(WeakReference<DraweeView> draweeViewRef) {
        this.draweeViewRef = draweeViewRef;
    }
}
