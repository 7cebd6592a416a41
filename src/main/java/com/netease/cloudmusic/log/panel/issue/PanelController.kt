/*
 * Builds the issue panel in code: a bare FrameLayout holds the inflated panel layout, whose list
 * shows a fresh PanelAdapter.
 */
package com.netease.cloudmusic.log.panel.issue

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.netease.cloudmusic.perf.databinding.LayoutPanelBinding

class PanelController(val context:Context) {

    val container = FrameLayout(context)
    /**
     * Passing true attaches the layout into the container.
     */
    val binding = LayoutPanelBinding.inflate(LayoutInflater.from(context), container, true)
    val adapter = PanelAdapter()

    init {
        binding.recyclerView.adapter = adapter
    }

}
