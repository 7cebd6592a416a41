/*
 * View holder for one SearchUser row, built on its ItemSearchUserBinding.
 */
package com.netease.shengbo.search.result

import com.netease.cloudmusic.common.nova.autobind.TypeBindingViewHolder
import com.netease.shengbo.databinding.ItemSearchUserBinding
import com.netease.shengbo.search.meta.SearchUser

class SearchUserViewHolder constructor(val binding: ItemSearchUserBinding) :
    TypeBindingViewHolder<SearchUser, ItemSearchUserBinding>(binding)
