package com.netease.cloudmusic.core.statistic;

/**
 * 日志打点事件，可供外部直接使用
 */
public class StatisticAction {

    /**
     * 点击事件
     **/
    public static final String ACTION_CLICK = "click";

    /**
     * 上报信息事件
     **/
    public static final String ACTION_IMPRESS = "impress";

    /**
     * 上报错误事件
     **/
    public static final String ACTION_ERROR = "error";

    /**
     * 上报性能测试事件
     **/
    public static final String ACTION_APM = "mam";

    /**
     * crash上报事件
     **/
    public static final String ACTION_CRASH = "crash";

    /**
     * 记录调试信息
     **/
    static final String ACTION_SYSDEBUG = "sysdebug";

    /**
     * 服务端上报
     **/
    public static final String ACTION_PROXY = "proxyAnalysis";

    /**
     * 上报删除的脏log
     **/
    public static final String ACTION_LOGDROP = "logDrop";
}
