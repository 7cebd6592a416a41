package com.netease.cloudmusic.commonui;

/**
 * Build constants of the commonui module, as the Android build generates them.
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.netease.cloudmusic.commonui";
  public static final String BUILD_TYPE = "debug";
}
