package com.netease.cloudmusic.core.jsbridge.handler;

public interface EventReceiver {
    /** 事件接收回调
     *
     * @param eventName 事件名
     * @param params 事件参数
     */
    public void onEvent(String eventName, String params);
}
