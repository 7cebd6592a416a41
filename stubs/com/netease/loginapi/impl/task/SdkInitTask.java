/*
 * Stand-in for the URS login SDK (com.netease.loginapi), which no registry serves. Plain
 * replacement: only the members that the app and the SDK fragments in the tree call.
 */
package com.netease.loginapi.impl.task;

import android.text.TextUtils;

import com.netease.loginapi.NEConfig;

import java.util.UUID;

/** Gives this installation an app id and key when it has none. */
public class SdkInitTask {
    public Object execute() {
        if (TextUtils.isEmpty(NEConfig.getId())) {
            NEConfig.setId(UUID.randomUUID().toString().replace("-", ""));
            NEConfig.setKey(UUID.randomUUID().toString().replace("-", ""));
        }
        return NEConfig.getId();
    }
}
