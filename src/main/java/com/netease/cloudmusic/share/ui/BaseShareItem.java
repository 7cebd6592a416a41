package com.netease.cloudmusic.share.ui;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.DrawableRes;

import com.netease.cloudmusic.share.framework.ShareContent;

/**
 * 第三方分享按钮
 *
 */
public abstract class BaseShareItem {

    /**
     * 第三方分享按钮图标
     *
     * @return 图片资源
     */
    @DrawableRes
    public abstract int getIconRes();

    /**
     * 第三方分享按钮名称
     *
     * @return 文案
     */
    public abstract String getName(Context context);

    /**
     * 第三方分享渠道的key，用于区分不同的渠道
     *
     * @return 分享渠道
     */
    public abstract String getKey();

    /**
     * 分享
     *
     * @param activity
     * @param shareContent 分享的内容
     */
    public abstract void onShare(Activity activity, ShareContent shareContent);
}
