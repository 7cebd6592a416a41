/*
 * Room tab of the search screen. It observes the activity-scoped search query and acts only on
 * room-type queries. Each accepted query starts a load on the "main" SearchRoomViewModel. Tapping
 * a result opens the party live screen for that room number.
 */
package com.netease.shengbo.search.result

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.framework2.base.BaseFragment
import com.netease.shengbo.live.PartyLiveActivity
import com.netease.shengbo.live.meta.EnterLive
import com.netease.shengbo.search.SearchTab
import com.netease.shengbo.search.SearchViewModel
import com.netease.shengbo.search.meta.SearchRoom
import com.netease.shengbo.search.vm.SearchRoomViewModel

class SearchRoomResultFragment : BaseFragment(), ISearch {

    private val onItemClickListener = object : OnItemClickListener<SearchRoom> {
        // Skipped when the fragment is detached and has no context.
        override fun onClick(view: View, position: Int, searchUser: SearchRoom) {
            context?.let {
                PartyLiveActivity.launch(it, EnterLive.to(searchUser.liveRoomNo))
            }
        }
    }

    private val bindingHelper = SearchRoomBindingHelper(onItemClickListener)
    private var keyword: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so the helper is in place before any query can arrive.
        addHelper(bindingHelper)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The query view model is scoped to the activity, so every search tab shares one query
        // stream, and viewLifecycleOwner stops the observer when the view is destroyed.
        activity?.let { fragmentActivity ->
            ViewModelProviders.of(fragmentActivity)[SearchViewModel::class.java]
                .searchQuery
                .observe(viewLifecycleOwner, Observer {
                    // 1001: room search query
                    if (it.type == SearchTab.Room) {
                        search(it.key)
                    }
                })
        }
    }

    override fun loadData(bundle: Bundle?) {

    }

    /**
     * A repeated query is ignored unless the last load failed. For example, after "abc" loads
     * fine, "abc" again returns early, but after an error it reloads. Empty input never loads.
     */
    override fun search(input: String) {
        if (!bindingHelper.failed && input == keyword) {
            return
        }
        if (input.isEmpty()) {
            return
        }
        // Updated only when a load is actually started.
        this.keyword = input
        getViewModel<SearchRoomViewModel>("main").load(input)
    }

}
