/*
 * Holds one config set by init and builds a new OnePassSdkImpl from it on every getInstance call.
 * getInstance throws until init has stored a non-null config.
 */
package com.netease.urs.android.sfl;

public class OnePassSdkFactory {

    private static OnePassSdkConfig SDK_CONFIG = null;

    public static void init (OnePassSdkConfig sdkConfig) {
        SDK_CONFIG = sdkConfig;
    }

    public static OnePassSdk getInstance () {
        if (null != SDK_CONFIG) {
            return new OnePassSdkImpl(SDK_CONFIG);
        } else {
            throw new IllegalArgumentException("Please call SdkFactory#init first");
        }
    }

}
