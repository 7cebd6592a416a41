package com.netease.cloudmusic.log.util;

/**
 * <p>
 * 异常处理的方式
 * </p>
 */

public enum ReportingInteractionMode {

    /**
     * 静默不发送通知
     */
    SILENT,

    /**
     * 如果检测到异常使用Notification的形式提示用户
     */
    NOTIFICATION,

    /**
     * 如果检测到异常使用Toast的形式提示用户
     */
    TOAST,

    /**
     * 如果检测到异常使用Dialog的形式提示用户
     */
    DIALOG;

}
