package com.netease.shengbo.host;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric host: an app under Robolectric has no native library folder, which SoLoader.init reads
 * when Fresco starts. SoLoader runs in its own test mode here (no native library is loaded).
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    public static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
