/*
 * Diffs SLog rows by id; a row counts as unchanged only when equal and its keyWord matches the
 * adapter's key.
 */
package com.netease.cloudmusic.log.panel.statistic

import androidx.recyclerview.widget.DiffUtil

import com.netease.cloudmusic.perf.aidl.SLog

class SLogDiffCallback : DiffUtil.ItemCallback<SLog>() {

    /**
     * While null, adapter?.key is null, so rows with a non-null keyWord always count as changed.
     */
    var adapter: SLogAdapter? = null

    override fun areItemsTheSame(oldItem: SLog, newItem: SLog): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: SLog, newItem: SLog): Boolean {
        return oldItem == newItem && newItem.keyWord == adapter?.key
    }

    override fun getChangePayload(oldItem: SLog, newItem: SLog): Any? {
        return SLogAdapter.PAY_LOAD
    }

}
