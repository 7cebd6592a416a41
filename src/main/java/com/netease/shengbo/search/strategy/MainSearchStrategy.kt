/*
 * Supplies the home search's tab array, title and hint, maps tab positions to result types, and
 * puts the keyword fragment into the base container.
 */
package com.netease.shengbo.search.strategy

import androidx.fragment.app.FragmentManager
import com.netease.shengbo.R
import com.netease.shengbo.search.SearchActivity
import com.netease.shengbo.search.SearchTab
import com.netease.shengbo.search.history.SearchKeywordFragment

/**
 * The home search: the history page first, then two result tabs, users (0) and rooms (1).
 */
class MainSearchStrategy : SearchStrategy() {

    override val tabContents: Int
        get() = R.array.search_main_tabs

    override val title: String
        get() = activity?.getString(R.string.search_title) ?: ""

    override val hint: String
        get() = activity?.getString(R.string.search_hint) ?: ""

    /**
     * -1 makes the activity open on the base fragment rather than on a result tab.
     */
    override val startPosition: Int
        get() = -1

    /**
     * Every position other than 1, out-of-range ones included, maps to users.
     */
    override fun getTypeByPosition(position: Int): Int =
        if (position == 1) SearchTab.Room else SearchTab.User

    override fun initBaseFragment(activity: SearchActivity, fm: FragmentManager, containerId: Int, tag: String) {
        // commitAllowingStateLoss lets the replace run even after the activity's state has been
        // saved.
        fm.beginTransaction().replace(containerId, SearchKeywordFragment(), tag).commitAllowingStateLoss()
    }
}
