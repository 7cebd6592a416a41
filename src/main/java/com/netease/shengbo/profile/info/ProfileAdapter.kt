/*
 * RecyclerView adapter for a list of ProfileItemInfo entries. Each row is inflated from the
 * ItemProfileItemBinding layout into a ProfileItemViewHolder. Binding hands that holder its
 * position, the item at that position and the listener passed to the constructor, so row clicks
 * reach the caller through that listener.
 */
package com.netease.shengbo.profile.info

import android.view.LayoutInflater
import android.view.ViewGroup
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.nova.widget.NovaRecyclerView
import com.netease.shengbo.databinding.ItemProfileItemBinding
import com.netease.shengbo.profile.info.meta.ProfileItemInfo
import com.netease.shengbo.profile.info.meta.ProfileType

class ProfileAdapter(val itemClickListener: OnItemClickListener<ProfileItemInfo>) :
    NovaRecyclerView.NovaAdapter<ProfileItemInfo, ProfileItemViewHolder>() {
    companion object {
        val center: Array<Int> = arrayOf(ProfileType.Room, ProfileType.Wallet, ProfileType.Income, ProfileType.Level, ProfileType.Settings)
    }

    override fun onCreateNormalViewHolder(parent: ViewGroup?, viewType: Int): ProfileItemViewHolder {
        // parent!! throws if a null parent arrives; attachToParent is false because RecyclerView
        // attaches the row itself.
        return ProfileItemViewHolder(ItemProfileItemBinding.inflate(LayoutInflater.from(parent!!.context), parent, false))
    }

    override fun onBindNormalViewHolder(viewHolder: ProfileItemViewHolder?, position: Int) {
        // The safe call skips binding when the holder is null.
        viewHolder?.bind(position, getItem(position), itemClickListener)
    }
}
