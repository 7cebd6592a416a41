/*
 * Read-only view of a platform: display name, share code and lookup key.
 */
package com.netease.cloudmusic.share.framework;

import android.content.Context;

public interface ISharePlatformInfo {
    String getName(Context context);

    int getShareCode();

    String getKey();
}
