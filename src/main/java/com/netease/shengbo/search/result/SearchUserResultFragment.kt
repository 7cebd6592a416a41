/*
 * Shows user search results and opens a user's profile when a row is tapped. On creation it
 * registers SearchUserBindingHelper. Once the activity exists, it watches the activity-wide
 * SearchViewModel query and loads SearchUserViewModel only for User-tab queries. A repeated
 * keyword is skipped unless the last load failed.
 */
package com.netease.shengbo.search.result

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.netease.appservice.router.KRouter
import com.netease.appservice.router.RouterConst
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.framework2.base.BaseFragment
import com.netease.shengbo.search.SearchQuery
import com.netease.shengbo.search.SearchTab
import com.netease.shengbo.search.SearchViewModel
import com.netease.shengbo.search.meta.SearchUser
import com.netease.shengbo.search.vm.SearchUserViewModel
import com.sankuai.waimai.router.core.UriRequest

class SearchUserResultFragment : BaseFragment(), ISearch {

    private val onItemClickListener = object : OnItemClickListener<SearchUser> {
        override fun onClick(view: View, position: Int, item: SearchUser) {
            // With no attached context the tap does nothing; otherwise it routes to profile with
            // the clicked user's userId.
            context?.let {
                val request = UriRequest(it, RouterConst.getUri(listOf("profile")))
                request.putExtra("userId", item.userProfile.userId)
                KRouter.route(request)
            }
        }
    }
    private val bindingHelper = SearchUserBindingHelper(onItemClickListener)

    /**
     * Last keyword sent to the view model; it starts empty, so the first non-empty query always
     * loads.
     */
    private var keyword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper declares the "main" key that search later passes to getViewModel.
        addHelper(bindingHelper)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let { activity ->
            val searchQueryViewModel = ViewModelProviders.of(activity)[SearchViewModel::class.java]
            // The view model is taken from the activity, so every fragment there shares one query;
            // observing with viewLifecycleOwner stops updates once this fragment's view is
            // destroyed.
            searchQueryViewModel.searchQuery.observe(viewLifecycleOwner, Observer<SearchQuery> {
                // 1000 is the user search type
                if (it.type == SearchTab.User) {
                    search(it.key)
                }
            })
        }
    }

    /**
     * Left empty: results arrive only through search.
     */
    override fun loadData(bundle: Bundle?) {

    }

    override fun search(input: String) {
        // Same keyword is only reloaded after a failed load
        if (bindingHelper.failed || input != keyword) {
            // Returns before keyword is set, so after "ab" an empty query leaves keyword as "ab".
            if (TextUtils.isEmpty(input)) {
                return
            }
            keyword = input
            val searchUserViewModel: SearchUserViewModel = getViewModel("main")
            searchUserViewModel.load(keyword)
        }
    }
}
