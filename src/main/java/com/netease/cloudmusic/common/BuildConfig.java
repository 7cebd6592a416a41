package com.netease.cloudmusic.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.netease.cloudmusic.common";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "0.0.1";
  public static final String GIT_VERSION = "1573448204";
  public static final String CHANNEL = "netease";
  public static final String DEFAULT_DOMAIN = "main.example";
  public static final String DEFAULT_LOOK_DOMAIN = "look.example";
  public static final String DEFAULT_DEBUG_DOMAIN = "qa.example";
  public static final String DEFAULT_LOOK_API_DOMAIN = "service.look.example";
  public static final String TEST_VERSION = null;
  public static final int PLAYTYPE = 0;
  public static final String FIRST_PUBLISH_CHANNEL = "";
  public static final long FIRST_PUBLISH_STARTTIME = 0L;
  public static final long FIRST_PUBLISH_ENDTTIME = 0L;
  public static final boolean MONKEY = false;
  public static final boolean PACKAGED_APK = false;
}
