/*
 * Gives SimpleShareItem the constant key "WeChatMoment", the lay_logo_pyq_big icon drawable, and a
 * display name fetched from string resources through the Context passed in.
 */
package com.netease.cloudmusic.share.ui.shareitem;

import android.content.Context;

import com.netease.cloudmusic.core.share.R;
import com.netease.cloudmusic.share.ui.SimpleShareItem;

public class WxMomentShareItem extends SimpleShareItem {
    @Override
    public String getKey() {
        return "WeChatMoment";
    }

    @Override
    public int getIconRes() {
        return R.drawable.lay_logo_pyq_big;
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.wxFriendCircle);
    }
}
