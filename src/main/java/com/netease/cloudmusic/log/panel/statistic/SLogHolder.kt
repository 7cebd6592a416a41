/*
 * Row holder for one SLog: at creation it gives the row a translucent white highlight while
 * pressed, and on bind it hands the adapter and the log to the layout binding.
 */
package com.netease.cloudmusic.log.panel.statistic

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable

import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import com.netease.cloudmusic.perf.aidl.SLog
import com.netease.cloudmusic.perf.databinding.ItemSlogBinding

class SLogHolder(val binding: ItemSlogBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        val bg = StateListDrawable()
        val normalDrawable = ColorDrawable(Color.TRANSPARENT)
        // A StateListDrawable uses the first entry that matches, so the pressed entry must come
        // before the plain enabled one.
        bg.addState(
            intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled),
            ColorDrawable(ColorUtils.setAlphaComponent(Color.WHITE, 25))
        )
        bg.addState(
            intArrayOf(android.R.attr.state_enabled),
            normalDrawable
        )
        // An empty state set matches any state, so disabled rows stay transparent too.
        bg.addState(intArrayOf(), normalDrawable)
        binding.itemContainer.background = bg
    }

    fun bind(adapter: SLogAdapter, data: SLog) {
        binding.adapter = adapter
        binding.data = data
        // The empty listener makes the row clickable, which the pressed highlight needs to show.
        binding.root.setOnClickListener {  }
    }

}
