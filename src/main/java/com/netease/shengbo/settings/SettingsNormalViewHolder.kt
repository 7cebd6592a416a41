/*
 * Binds a normal row: it keeps the base click wiring, passes the item to the data-binding layout
 * and rebuilds the row background on each bind.
 */
package com.netease.shengbo.settings

import android.graphics.Color
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.ui.drawable.parseFromValues
import com.netease.cloudmusic.utils.DimensionUtils
import com.netease.shengbo.databinding.ItemSettingsNormalBinding

class SettingsNormalViewHolder(val binding: ItemSettingsNormalBinding) :
    SettingsBaseViewHolder(binding.root) {

    override fun bind(pos: Int, info: SettingsInfo, listener: OnItemClickListener<SettingsInfo>) {
        super.bind(pos, info, listener)
        binding.item = info
        // noline rows pass -1f as the first value; other rows pass 20dp converted to pixels.
        binding.root.background = parseFromValues(binding.root.context, if (info.noline) {
            -1f
        } else {
            DimensionUtils.dpToPxF(20f)
        }, 0x19000000, 0f, Color.WHITE, 0x19000000)

    }

}
