/*
 * Gives SimpleShareItem the constant key "WeChat", the lay_logo_weixin_big icon drawable, and a
 * display name fetched from string resources through the supplied Context.
 */
package com.netease.cloudmusic.share.ui.shareitem;

import android.content.Context;

import com.netease.cloudmusic.core.share.R;
import com.netease.cloudmusic.share.ui.SimpleShareItem;

public class WxShareItem extends SimpleShareItem {

    @Override
    public String getKey() {
        return "WeChat";
    }

    @Override
    public int getIconRes() {
        return R.drawable.lay_logo_weixin_big;
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.wxFriend);
    }
}
