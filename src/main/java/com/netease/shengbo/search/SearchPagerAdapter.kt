/*
 * Supplies a ViewPager with one search result page per title, choosing a user or room fragment
 * from the type code the strategy returns for each position; titles set the page count and labels,
 * so their order must match the strategy's positions.
 */
package com.netease.shengbo.search

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.netease.shengbo.search.result.SearchRoomResultFragment
import com.netease.shengbo.search.result.SearchUserResultFragment
import com.netease.shengbo.search.strategy.SearchStrategy

class SearchPagerAdapter(private val titles: Array<String>, private val strategy: SearchStrategy, fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int): Fragment = when(strategy.getTypeByPosition(position)) {
        SearchTab.User -> SearchUserResultFragment()
        SearchTab.Room -> SearchRoomResultFragment()
        else -> SearchUserResultFragment()
    }

    override fun getCount() = titles.size

    override fun getPageTitle(position: Int) = titles[position]
}
