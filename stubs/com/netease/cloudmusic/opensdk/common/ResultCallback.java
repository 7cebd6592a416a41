/*
 * Stand-in for the common types of the CloudMusic open SDK (com.netease.cloudmusic.opensdk), whose
 * other classes are in the tree; no registry serves it.
 */
package com.netease.cloudmusic.opensdk.common;

public interface ResultCallback<T> {
    void onResult(T result);
}
