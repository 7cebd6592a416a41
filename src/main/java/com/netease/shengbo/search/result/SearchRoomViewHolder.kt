/*
 * View holder binding a SearchRoom to its generated item layout binding.
 */
package com.netease.shengbo.search.result

import com.netease.cloudmusic.common.nova.autobind.TypeBindingViewHolder
import com.netease.shengbo.databinding.ItemSearchRoomBinding
import com.netease.shengbo.search.meta.SearchRoom

class SearchRoomViewHolder(val binding: ItemSearchRoomBinding) : TypeBindingViewHolder<SearchRoom, ItemSearchRoomBinding>(binding)
