/*
 * Stand-in for the URS login SDK (com.netease.loginapi), which no registry serves. Plain
 * replacement: only the members that the app and the SDK fragments in the tree call.
 */
package com.netease.loginapi;

import android.content.Context;

/**
 * Holds the application context and the key that NEConfig encrypts its stored values with.
 */
public class SdkContextHolder {
    private static final SdkContextHolder INSTANCE = new SdkContextHolder();

    private Context context;
    private String aesKey;

    public static SdkContextHolder getInstance() {
        return INSTANCE;
    }

    void init(Context context, String aesKey) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.aesKey = aesKey;
    }

    public Context getContext() {
        return context;
    }

    public String getAesKey() {
        return aesKey;
    }
}
