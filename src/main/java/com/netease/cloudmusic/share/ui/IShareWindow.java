package com.netease.cloudmusic.share.ui;

import com.netease.cloudmusic.share.framework.ShareContent;

/**
 * 分享弹窗对外功能Api
 */
public interface IShareWindow {

    /**
     * 注册一个自定义分享渠道
     *
     * @param shareItem 自定义的分享渠道按钮
     */
    void registerShareItem(BaseShareItem shareItem);

    /**
     * 显示分享弹窗
     */
    void ShowShare();

    /**
     * 关闭分享弹窗
     */
    void hideShare();

    /**
     * 添加一组渠道，注意：
     * 第一次添加的系列为第一组
     *
     * @param label     分享组的描述文案，如：分享到，不需要可以传空
     * @param platforms 分享渠道key
     */
    void addPlatforms(String label, String... platforms);

    /**
     * 创建Share的数据内容
     * @return ShareContent
     */
    ShareContent createShareContent();
}
