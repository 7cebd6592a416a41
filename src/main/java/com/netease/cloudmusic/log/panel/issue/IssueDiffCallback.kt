/*
 * Tells the list diff which issues are the same row, by id, and whether a shown row must be
 * redrawn, by asking the issue itself.
 */
package com.netease.cloudmusic.log.panel.issue

import androidx.recyclerview.widget.DiffUtil

import com.netease.cloudmusic.log.panel.issue.meta.Issue

internal class IssueDiffCallback : DiffUtil.ItemCallback<Issue<Any>>() {
    override fun areItemsTheSame(oldItem: Issue<Any>, newItem: Issue<Any>): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Issue<Any>, newItem: Issue<Any>): Boolean {
        return oldItem.isSame(newItem)
    }
}
