/*
 * Feeds issue lists into a RecyclerView: submitted lists are diffed with IssueDiffCallback, each
 * row gets its own inflated binding, and binding passes the item at that position to the holder.
 */
package com.netease.cloudmusic.log.panel.issue

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.netease.cloudmusic.log.panel.issue.meta.Issue
import com.netease.cloudmusic.perf.databinding.ItemPerfBinding

class PanelAdapter : ListAdapter<Issue<Any>, IssueHolder>(IssueDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IssueHolder {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        val binding = ItemPerfBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IssueHolder(binding)
    }

    override fun onBindViewHolder(holder: IssueHolder, position: Int) {
        holder.bind(getItem(position))
    }

}
