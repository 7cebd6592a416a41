/*
 * Status rows for search lists. Each render takes the base view as a TextView and recolors it with
 * white_40. The empty and fail views get a 200dp minimum height. The empty and no-more views
 * replace the base text with search-specific strings.
 */
package com.netease.shengbo.search.result

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.netease.cloudmusic.common.framework2.base.StatusViewHolder
import com.netease.cloudmusic.utils.DimensionUtils
import com.netease.shengbo.R

class SearchStatusViewHolder(retry: View.OnClickListener?) : StatusViewHolder(retry) {

    /**
     * Any custom content text from the base view is overwritten with the search-empty string.
     */
    override fun renderEmpty(customContent: String?): View {
        val textView = super.renderEmpty(customContent) as TextView
        textView.text = textView.context.getString(R.string.search_empty)
        textView.minimumHeight = DimensionUtils.dpToPx(200f)
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.white_40))
        return textView
    }

    override fun renderLoading(customContent: String?): View {
        val textView = super.renderLoading(customContent) as TextView
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.white_40))
        return textView
    }

    /**
     * Keeps the base text and retry handling, changing only height and color.
     */
    override fun renderFail(customContent: String?): View {
        val textView = super.renderFail(customContent) as TextView
        textView.minimumHeight = DimensionUtils.dpToPx(200f)
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.white_40))
        return textView
    }

    /**
     * Base text is replaced with the shared no-more-data string.
     */
    override fun renderNoMore(customContent: String?): View {
        val textView = super.renderNoMore(customContent) as TextView
        textView.text = textView.context.getString(R.string.no_more_data)
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.white_40))
        return textView
    }

}
