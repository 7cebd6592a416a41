/*
 * Gives SimpleShareItem the constant key "GodLike", the lay_logo_glf_big drawable as its icon, and
 * a label looked up from string resources with the caller's Context.
 */
package com.netease.cloudmusic.share.ui.shareitem;

import android.content.Context;

import com.netease.cloudmusic.core.share.R;
import com.netease.cloudmusic.share.ui.SimpleShareItem;

/**
 * 神评分享
 */

public class GodLikeShareItem extends SimpleShareItem {
    @Override
    public String getKey() {
        return "GodLike";
    }

    @Override
    public int getIconRes() {
        return R.drawable.lay_logo_glf_big;
    }

    @Override
    public String getName(Context context) {
        return context.getString(R.string.godLikeFriend);
    }
}
