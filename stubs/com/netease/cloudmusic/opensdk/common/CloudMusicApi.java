/*
 * Stand-in for the common types of the CloudMusic open SDK (com.netease.cloudmusic.opensdk), whose
 * other classes are in the tree; no registry serves it.
 */
package com.netease.cloudmusic.opensdk.common;

import android.content.Context;

/** A request to the CloudMusic app; returns a status code. */
public interface CloudMusicApi {
    int execute(Context context, String appId);
}
