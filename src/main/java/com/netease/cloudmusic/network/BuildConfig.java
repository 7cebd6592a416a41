package com.netease.cloudmusic.network;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final boolean LEAK = false;
  public static final boolean AUTOSAVE = false;
  public static final String APPLICATION_ID = "com.netease.cloudmusic.network";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "0.0.1";
}
