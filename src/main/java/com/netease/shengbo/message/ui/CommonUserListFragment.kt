/*
 * Shows one of three user lists, chosen by the Int stored under the "TYPE" argument. onCreate
 * registers a binding helper for the "main" view model and layout. loadData then sets the top tip
 * text, passes the type to the view model's default repo and loads. Every onResume calls
 * refreshData, which refreshes through the same view model. The "TYPE" argument must be present
 * and be an Int from 0 to 2, because it is used to index top_tips.
 */
package com.netease.shengbo.message.ui

import android.os.Bundle
import com.netease.cloudmusic.common.framework2.base.BaseFragment
import com.netease.shengbo.R
import com.netease.shengbo.base.PartyActivityBase
import com.netease.shengbo.databinding.FragmentCommonUserListBinding
import com.netease.shengbo.maintab.RefreshInterface
import com.netease.shengbo.message.list.CommonUserListBindingHelper
import com.netease.shengbo.message.list.CommonUserListVM
import com.netease.shengbo.message.list.repo.CommonUserListRepo

class CommonUserListFragment : BaseFragment(), RefreshInterface {

    companion object {
        val TYPE_FRIENDS = 0
        val TYPE_FOLLOWERS = 1
        val TYPE_FANS = 2
        /**
         * TYPE_LIST, TAB_TITLE_LIST and top_tips share one index order, so tab index 1 gives type
         * 1, the second title and the second tip.
         */
        val TYPE_LIST = listOf(TYPE_FRIENDS, TYPE_FOLLOWERS, TYPE_FANS)

        val TAB_TITLE_FRIENDS = "好友"
        val TAB_TITLE_FOLLOWERS = "关注"
        val TAB_TITLE_FANS = "粉丝"
        val TAB_TITLE_LIST = listOf(TAB_TITLE_FRIENDS, TAB_TITLE_FOLLOWERS, TAB_TITLE_FANS)

        val top_tips = listOf(R.string.tab_friends_top_tips, R.string.tab_follow_top_tips, R.string.tab_fans_top_tips)

        var type = 0

        /**
         * The tab index is used directly as a list index, so only 0 to 2 are valid and any other
         * value throws IndexOutOfBoundsException.
         */
        fun getFragmentType(tabIndex: Int): Int {
            return TYPE_LIST[tabIndex]
        }

        fun getTabTitle(tabIndex: Int): String {
            return TAB_TITLE_LIST[tabIndex]
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        val b = getBinding<FragmentCommonUserListBinding>("main")
        with(b.topTips) {
            setText(top_tips[(arguments!!["TYPE"] as Int)])
        }
        (getViewModel("main") as CommonUserListVM).getDefaultRepo<CommonUserListRepo>().type = arguments!!["TYPE"] as Int
        (getViewModel("main") as CommonUserListVM).load(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = arguments!!["TYPE"] as Int
        addHelper(CommonUserListBindingHelper(type,
            activity!! as PartyActivityBase, "main",
            CommonUserListVM::class.java, R.layout.fragment_common_user_list))
    }

    override fun refreshData() {
        (getViewModel("main") as CommonUserListVM).refresh()
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }
}
