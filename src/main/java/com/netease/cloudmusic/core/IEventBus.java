package com.netease.cloudmusic.core;

/**
 * Events are keyed by int type. Each type maps to one payload type by convention only, because the
 * raw listener type does not enforce it.
 */
public interface IEventBus {


    /**
     * 注册一个接带有数据的消息广播
     *
     * @param type     消息类型
     * @param listener 监听函数回调
     */
    void registEvent(int type, EventNotifyListener listener);

    /**
     * 注销一个监听消息
     *
     * @param type     消息类型
     * @param listener 监听函数回调
     */
    void unRegistEvent(int type, EventNotifyListener listener);

    /**
     * 消息监听回调
     */
    interface EventNotifyListener<T> {
        /**
         * 消息接受回调
         *
         * @param data 具体的数据内容，和消息类型一一对应,可以传立即数，也可以传实体
         */
        void onNotify(T data);
    }

    /**
     * 发送消息
     *
     * @param type 消息类型
     * @param data 具体的数据内容，和消息类型一一对应,可以传立即数，也可以传实体
     * @param <T>  自定义的临时数据结构
     */
    <T> void sendEvent(int type, T data);
}
