/*
 * Gives SimpleShareItem the constant key "YiXinMoment", the lay_logo_yxq_big icon drawable, and a
 * display name fetched from string resources through the Context passed in.
 */
package com.netease.cloudmusic.share.ui.shareitem;

import android.content.Context;

import com.netease.cloudmusic.core.share.R;
import com.netease.cloudmusic.share.ui.SimpleShareItem;

public class YxMomentShareItem extends SimpleShareItem {
    @Override
    public String getKey() {
        return "YiXinMoment";
    }

    @Override
    public int getIconRes() {
        return R.drawable.lay_logo_yxq_big;
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.yxFriendCircle);
    }
}
