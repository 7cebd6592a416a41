/*
 * Room search list helper. It binds SearchRoomViewModel under the key "main", the same key the
 * fragment uses to start loads, and stamps every returned room with the query.
 */
package com.netease.shengbo.search.result

import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.framework2.base.CommonAdapter
import com.netease.shengbo.R
import com.netease.shengbo.search.meta.SearchRoom
import com.netease.shengbo.search.vm.SearchRoomViewModel

class SearchRoomBindingHelper(private val onItemClickListener: OnItemClickListener<SearchRoom>) :
    SearchResultBindingHelper<SearchRoom, SearchRoomViewModel>("main", SearchRoomViewModel::class.java, R.layout.fragment_search_result) {

    /**
     * Marks each room in place with the query that returned it, so an item can refer back to the
     * search text.
     */
    override fun onDataSuccess(key: String, data: List<SearchRoom>) {
        for (searchRoom in data) {
            searchRoom.keyword = key
        }
    }

    /**
     * The shared retry listener lets a failure view reload the list.
     */
    override fun initAdapter(): CommonAdapter<*, *> {
        return SearchRoomResultAdapter(onItemClickListener, retry)
    }

}
