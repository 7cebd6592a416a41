/*
 * Restyles the status row views of the follow list. Each override takes the view built by the base
 * StatusViewHolder, casts it to TextView and sets the white_40 text color. The empty and no-more
 * states replace the text with follow-specific strings, and the empty and fail states get a 200dp
 * minimum height. Every override depends on the base returning a TextView; any other view type
 * throws ClassCastException at the cast.
 */
package com.netease.shengbo.maintab.follow.holder

import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.netease.cloudmusic.common.framework2.base.StatusViewHolder
import com.netease.cloudmusic.utils.DimensionUtils
import com.netease.shengbo.R

class FollowStatusViewModel(retry: View.OnClickListener?) : StatusViewHolder(retry) {

    override fun renderLoading(customContent: String?): View {
        val view = super.renderLoading(customContent) as TextView
        view.setTextColor(ContextCompat.getColor(view.context, R.color.white_40))
        return view
    }

    override fun renderEmpty(customContent: String?): View {
        val view = super.renderEmpty(customContent) as TextView
        // This string overwrites whatever text the base set from customContent.
        view.text = view.context.getString(R.string.no_follow_data)
        view.minimumHeight = DimensionUtils.dpToPx(200f)
        view.setTextColor(ContextCompat.getColor(view.context, R.color.white_40))
        return view
    }

    override fun renderNoMore(customContent: String?): View {
        val view = super.renderNoMore(customContent) as TextView
        view.text = view.context.getString(R.string.no_more_data)
        view.setTextColor(ContextCompat.getColor(view.context, R.color.white_40))
        return view
    }

    override fun renderFail(customContent: String?): View {
        val view = super.renderFail(customContent) as TextView
        // Unlike the empty state, the fail state keeps the base text and changes only its height
        // and color.
        view.minimumHeight = DimensionUtils.dpToPx(200f)
        view.setTextColor(ContextCompat.getColor(view.context, R.color.white_40))
        return view
    }
}
