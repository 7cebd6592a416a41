/*
 * The declaration order sets the order of CrashReportData's text, because EnumMap iterates its
 * keys in ordinal order.
 */
package com.netease.cloudmusic.log.util;

/**
 * The fields a bug report can hold (see ReportsCrashes.customReportContent).
 */
public enum ReportField {
    APP_VERSION_CODE,
    APP_VERSION_NAME,
    PACKAGE_NAME,
    FILE_PATH,
    PHONE_MODEL,
    BRAND,
    PRODUCT,
    ANDROID_VERSION,
    AVAILABLE_MEM_SIZE,
    CUSTOM_DATA,
    STACK_TRACE,
    ENVIRONMENT,
    DEVICE_FEATURES,
    DUMPSYS_MEMINFO,
    USER_IP,
    MEDIA_CODEC_LIST,
    SETTINGS_SYSTEM,
    SETTINGS_SECURE,
    SETTINGS_GLOBAL,
    THREAD_DETAILS,
    LOGCAT,
    EVENTSLOG
}
