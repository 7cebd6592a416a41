package com.netease.cloudmusic.share.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cloudmusic.share.framework.ShareContent;

/**
 * 分享窗口事件回调，可回调窗口打开和关闭，与以及分享结果
 */
public interface OnShareEventListener {
    /**
     * Called from the ShareWindow constructor, so it runs once per window, before ShowShare. The
     * view is the window's root, which already holds the list of groups. The result receiver is
     * not created yet, so ShowShare must not be called from here.
     */
    void onSharePanelCreated(IShareWindow shareWindow, View view);

    /**
     * 分享弹窗打开回调，生命周期中
     */
    void onSharePanelShowed();

    /**
     * 分享弹窗关闭回调，生命周期中
     */
    void onSharePanelClosed();

    /**
     * 用户主动点击的分享数据
     *
     * @param platform 分享渠道key
     * @return 分享做数据
     */
    ShareContent onShareClick(String platform);

    /**
     * 分享按钮创建时的回调，允许实现方对Item做额外修改
     * <p>
     * 例如调整文字颜色，图标位置等
     * </p>
     *
     * @param rootView 按钮的根布局
     * @param tv       按钮的文字
     * @param iv       按钮的图标
     */
    void onShareItemCreated(BaseShareItem baseShareItem, View rootView, TextView tv, ImageView iv);

    /**
     * 分割Item创建时的回调，允许实现方对分割线Item做额外修改
     * <p>
     * 例如修改颜色
     * </p>
     *
     * @param divider 分割线Item
     */
    void onShareItemDiverCreated(View divider);

    /**
     * 分享窗口分组文字创建时的回调，允许实现方对分组文字做额外修改
     * <p>
     * 例如高亮文字等等
     * </p>
     *
     * @param desc 分享窗口分组文字
     */
    void onShareItemTitleCreated(TextView desc);

    /**
     * 分享结果回调
     *
     * @param platform     分享渠道key
     * @param result       分享结果
     * @param shareContent 分享的内容
     */
    void onShareResult(String platform, int result, ShareContent shareContent);

    /**
     * 即将发起分享时的回调
     *
     * @param platform     分享渠道key
     * @param shareContent 分享的内容
     */
    void onSharing(String platform, ShareContent shareContent);

}
