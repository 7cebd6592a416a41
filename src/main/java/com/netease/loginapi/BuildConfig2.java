/*
 * Fixed release build constants; NEConfig copies VERSION_NAME and VERSION_CODE into SDK_VERSION
 * and SDK_VERSION_CODE.
 */
package com.netease.loginapi;

public final class BuildConfig2 {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.netease.loginapi";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 19072201;
    public static final String VERSION_NAME = "2.2.6";
}
