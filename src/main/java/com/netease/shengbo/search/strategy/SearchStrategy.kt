package com.netease.shengbo.search.strategy

import androidx.fragment.app.FragmentManager
import com.netease.shengbo.search.SearchActivity
import java.io.Serializable

/**
 * What a search screen shows: its tabs (a string-array id), the result type of each tab, the page
 * it starts on (negative: the base fragment instead of the tabs), its title and hint. Sent to
 * SearchActivity as a Serializable extra; the activity is attached again after delivery.
 */
abstract class SearchStrategy : Serializable {

    @Transient
    protected var activity: SearchActivity? = null

    abstract val tabContents: Int

    abstract val title: String

    abstract val hint: String

    abstract val startPosition: Int

    open val isExpandSearchView: Boolean = true

    fun attach(activity: SearchActivity) {
        this.activity = activity
    }

    abstract fun getTypeByPosition(position: Int): Int

    abstract fun initBaseFragment(activity: SearchActivity, fm: FragmentManager, containerId: Int, tag: String)

    /**
     * Called when the toolbar's search field opens; the base fragment is already in place then.
     */
    open fun onToolbarExpand(activity: SearchActivity, fm: FragmentManager, containerId: Int, tag: String) {
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
