/*
 * Binds one issue to a row's data-binding layout and makes a tap on that row open the detail
 * screen for the same issue.
 */
package com.netease.cloudmusic.log.panel.issue

import androidx.recyclerview.widget.RecyclerView

import com.netease.cloudmusic.log.panel.issue.meta.Issue
import com.netease.cloudmusic.perf.databinding.ItemPerfBinding

class IssueHolder(val binding: ItemPerfBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: Issue<Any>) {
        binding.data = data
        binding.root.setOnClickListener {
            PanelActivity.launch(it.context, data)
        }
    }

}
