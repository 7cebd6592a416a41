/*
 * Gives SimpleShareItem the constant key "YiXin", the lay_logo_yixin_big icon drawable, and a
 * display name fetched from string resources through the supplied Context.
 */
package com.netease.cloudmusic.share.ui.shareitem;

import android.content.Context;

import com.netease.cloudmusic.core.share.R;
import com.netease.cloudmusic.share.ui.SimpleShareItem;

public class YxShareItem extends SimpleShareItem {
    @Override
    public String getKey() {
        return "YiXin";
    }

    @Override
    public int getIconRes() {
        return R.drawable.lay_logo_yixin_big;
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.yxFriend);
    }
}
