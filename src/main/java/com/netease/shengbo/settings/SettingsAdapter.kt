/*
 * Supplies the settings rows to the RecyclerView. Each item's type code is mapped to a UI type,
 * which picks the layout and holder class, and every holder is bound with the same click listener.
 */
package com.netease.shengbo.settings

import android.view.LayoutInflater
import android.view.ViewGroup

import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView
import com.netease.shengbo.R
import com.netease.shengbo.databinding.ItemSettingsExitBinding
import com.netease.shengbo.databinding.ItemSettingsNormalBinding

class SettingsAdapter(val listener: OnItemClickListener<SettingsInfo>) : NovaRecyclerView.NovaAdapter<SettingsInfo, SettingsBaseViewHolder>() {

    override fun onCreateNormalViewHolder(parent: ViewGroup, viewType: Int): SettingsBaseViewHolder {
        // Holder rows, and any unexpected view type, get the plain spacer layout with the base
        // holder.
        return when (viewType) {
            UIType.Normal -> {
                SettingsNormalViewHolder(ItemSettingsNormalBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            UIType.Exit -> {
                SettingExitViewHolder(ItemSettingsExitBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            }
            else -> {
                SettingsBaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_settings_holder, parent, false))
            }
        }
    }

    override fun onBindNormalViewHolder(holder: SettingsBaseViewHolder?, position: Int) {
        // A null holder is skipped without binding.
        holder?.bind(position, getItem(position), listener)
    }

    override fun getNormalItemViewType(position: Int): Int {
        val info = getItem(position)
        // For example, Black, About, Help, Account and Dev all map to Normal.
        return when (info.type) {
            SettingsType.Exit -> UIType.Exit
            SettingsType.Holder -> UIType.Holder
            else -> UIType.Normal
        }
    }
}
