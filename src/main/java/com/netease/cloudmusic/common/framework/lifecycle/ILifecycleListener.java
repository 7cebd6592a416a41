/*
 * Receives the ILifecycleOwner event constants that owners forward from their lifecycle callbacks.
 */
package com.netease.cloudmusic.common.framework.lifecycle;

public interface ILifecycleListener {

    void dispatchEvent(int event);
}
