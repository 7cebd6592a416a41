/*
 * Shows SLog rows from a diffed list; each holder receives the adapter itself so the row layout
 * can read key, which SLogDiffCallback also compares against.
 */
package com.netease.cloudmusic.log.panel.statistic

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.netease.cloudmusic.perf.aidl.SLog
import com.netease.cloudmusic.perf.databinding.ItemSlogBinding

class SLogAdapter(callback: SLogDiffCallback) : ListAdapter<SLog, SLogHolder>(callback) {

    companion object {
        /**
         * One shared marker object, returned as the change payload for every changed row.
         */
        val PAY_LOAD = Any()
    }

    var lastCount = 0
    var key: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SLogHolder {
        val binding = ItemSlogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SLogHolder(binding)
    }

    override fun onBindViewHolder(holder: SLogHolder, position: Int) {
        holder.bind(this, getItem(position))
    }

}
