/*
 * Connects the user search result screen to SearchUserViewModel under the key "main", builds its
 * adapter, and puts the search key on every loaded user.
 */
package com.netease.shengbo.search.result

import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.framework2.base.CommonAdapter
import com.netease.shengbo.R
import com.netease.shengbo.search.meta.SearchUser
import com.netease.shengbo.search.vm.SearchUserViewModel

class SearchUserBindingHelper(private val onItemClickListener: OnItemClickListener<SearchUser>) :
    SearchResultBindingHelper<SearchUser, SearchUserViewModel>(
        "main",
        SearchUserViewModel::class.java,
        R.layout.fragment_search_result
    ) {

    /**
     * Writes the query key into each SearchUser of the loaded list, so an item carries the keyword
     * it was found with; an empty list changes nothing.
     */
    override fun onDataSuccess(key: String, data: List<SearchUser>) {
        for (searchUser in data) {
            searchUser.keyword = key
        }
    }

    override fun initAdapter(): CommonAdapter<*, *> = SearchUserResultAdapter(onItemClickListener, retry)
}
