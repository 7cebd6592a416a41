/*
 * Lets a caller name status codes it cares about and be called back with the code that matched.
 */
package com.netease.cloudmusic.network.callback;

/**
 * 关心code的单独回调
 */
public interface DamnCareCodeCallback {

    int[] damnCareCode();

    void onDamnCareCode(int code);

}
