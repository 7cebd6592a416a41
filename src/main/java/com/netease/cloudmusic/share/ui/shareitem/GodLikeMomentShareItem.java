/*
 * Gives SimpleShareItem a fixed key "GodLikeMoment", a large logo drawable as its icon, and a
 * display name resolved from string resources through the Context passed to getName.
 */
package com.netease.cloudmusic.share.ui.shareitem;

import android.content.Context;

import com.netease.cloudmusic.core.share.R;
import com.netease.cloudmusic.share.ui.SimpleShareItem;

/**
 * 神评朋友圈分享
 */

public class GodLikeMomentShareItem extends SimpleShareItem {
    @Override
    public String getKey() {
        return "GodLikeMoment";
    }

    @Override
    public int getIconRes() {
        return R.drawable.lay_logo_glc_big;
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.godLikeCircle);
    }
}
