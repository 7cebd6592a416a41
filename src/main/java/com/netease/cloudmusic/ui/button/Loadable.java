package com.netease.cloudmusic.ui.button;

/**
 * A control that can show that it is busy.
 */
public interface Loadable {

    void setLoading(boolean loading);

    boolean isLoading();
}
