/*
 * Feeds history keywords to a NovaRecyclerView, creating one data-bound row per item and handing
 * each row the shared click listener on bind.
 */
package com.netease.shengbo.search.history

import android.view.LayoutInflater
import android.view.ViewGroup
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView
import com.netease.shengbo.databinding.ItemSearchHistoryBinding

class SearchHistoryAdapter(private val onItemClickListener: OnItemClickListener<String>) : NovaRecyclerView.NovaAdapter<String, HistoryViewHolder>() {

    override fun onBindNormalViewHolder(holder: HistoryViewHolder?, position: Int) {
        holder?.bind(position, getItem(position), onItemClickListener)
    }

    /**
     * Inflates with the parent's context but attachToRoot false, as the RecyclerView attaches rows
     * itself; parent is asserted non-null.
     */
    override fun onCreateNormalViewHolder(parent: ViewGroup?, viewType: Int): HistoryViewHolder = HistoryViewHolder(ItemSearchHistoryBinding.inflate(LayoutInflater.from(parent!!.context), parent, false))
}
