/*
 * Stand-in for the URS one-pass (carrier one-click login) module (com.netease.urs.android.sfl),
 * which no registry serves. Plain replacement: only the members that the tree calls.
 */
package com.netease.urs.android.sfl;

public class OnePassSdkConfig {
    private final String bizId;

    public OnePassSdkConfig(String bizId) {
        this.bizId = bizId;
    }

    public String getBizId() {
        return bizId;
    }
}
