package com.netease.cloudmusic.share.ui;

/**
 * 注册新的分享按钮，更新共享渠道工厂，实现方可自定义每个按钮的文案和图标
 */
public interface IShareItemFactory {

    /**
     * 注册新的分享按钮，更新共享渠道工厂
     *
     * @param item 第三方分享渠道按钮
     */
    void registerShareItem(BaseShareItem item);

    /**
     * 提供一个分享渠道的key获取按钮,
     * 不存在的key将会返回null
     *
     * @param key 分享渠道
     * @return 被创建的按钮
     */
    BaseShareItem createItem(String key);
}
