package com.netease.cloudmusic.common.framework2.loading;

/**
 * The start-up work that waits for the launcher's permissions.
 */
public interface IDelayLoader {

    /**
     * Runs once the phone-state and storage permissions are granted.
     */
    void doLoad();

    /**
     * Makes the app's folders once storage may be written.
     */
    void checkAndCreateDir();
}
