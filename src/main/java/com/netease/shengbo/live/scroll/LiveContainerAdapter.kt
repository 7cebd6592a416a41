/*
 * Inflates one container item per list entry and binds each entry to its holder; list updates are
 * diffed by the callback passed in.
 */
package com.netease.shengbo.live.scroll

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.netease.shengbo.databinding.ItemLiveContainerBinding
import com.netease.shengbo.home.meta.LiveData

class LiveContainerAdapter(diff: ContainerDiffCallback) : ListAdapter<LiveData, LiveContainerViewHolder>(diff) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveContainerViewHolder {
        val binding = ItemLiveContainerBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return LiveContainerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LiveContainerViewHolder, position: Int) {
        holder.binding(getItem(position))
    }

    /**
     * Made public so that code outside the adapter can read an entry by position; it only
     * delegates.
     */
    public override fun getItem(position: Int): LiveData {
        return super.getItem(position)
    }
}
