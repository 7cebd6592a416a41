/*
 * Builds a ViewPager-plus-ColorTabLayout screen from a TabConfig as soon as content is set through
 * the two-argument setContentView. Subclasses supply the pager adapter and may override the config
 * and the empty tab and page callbacks. This activity registers itself as both the page listener
 * and the tab listener.
 */
package com.netease.shengbo.base

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.netease.cloudmusic.ui.ColorTabLayout

abstract class TabActivityBase : PartyActivityBase(), ColorTabLayout.OnTabClickListener,
    ColorTabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    protected lateinit var viewPager: ViewPager
    protected lateinit var tabLayout: ColorTabLayout
    protected lateinit var pagerAdapter: PagerAdapter
    protected lateinit var titles: Array<String>

    open fun createConfig(): TabConfig = TabConfig(this)

    /**
     * Only this overload triggers initWorld. In PartyActivityBase, setContentView(layoutResID) and
     * setContentView(View?) never reach it. The views must be in place after super, because
     * initWorld looks them up with findViewById.
     */
    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        initWorld()
    }

    open fun initWorld() {
        createConfig().let {
            // Titles are loaded before createPagerAdapter() is called, so the adapter can read
            // them.
            titles = resources.getStringArray(it.tabTitlesId)
            viewPager = findViewById(it.viewPagerId)
            tabLayout = findViewById(it.tabLayoutId)

            pagerAdapter = createPagerAdapter()
            // A pagelimit of zero or less keeps every page alive. For example, with four titles
            // and pagelimit 0 the limit is 4. With pagelimit 2 it is 2.
            viewPager.offscreenPageLimit = if (it.pagelimit > 0) it.pagelimit else titles.size
            viewPager.adapter = pagerAdapter
            viewPager.addOnPageChangeListener(this)

            tabLayout.setSelectedTabIndicatorColor(resources.getColor(it.indicatorColorId))
            tabLayout.setTabTextColors(it.tabTextColors)
            tabLayout.setTabTextSize(it.tabTextSize)
            tabLayout.setTabBackgroundDrawable(it.tabItemBackgroundDrawable)
            tabLayout.background = it.tabBackgroundDrawable
            val paddingTab = it.tabPadding
            // Padding is applied only on the left and right. Its value also chooses the tab mode
            // below.
            tabLayout.setTabPadding(paddingTab, 0, paddingTab, 0)
            // padded tabs scroll; otherwise they are fixed and fill the width
            if (paddingTab > 0) {
                tabLayout.setTabMode(ColorTabLayout.MODE_SCROLLABLE)
            } else {
                tabLayout.setTabMode(ColorTabLayout.MODE_FIXED)
                tabLayout.setTabGravity(ColorTabLayout.GRAVITY_FILL)
            }
            tabLayout.setSelectedTabIndicatorHeight(it.tabIndicatorHeight)

            tabLayout.addOnTabClickListener(this)
            tabLayout.addOnTabSelectedListener(this)
            // This runs last, after the adapter is attached, so the tabs are built from the
            // pager's current adapter.
            tabLayout.setupWithViewPager(viewPager)
        }
    }

    abstract fun createPagerAdapter(): PagerAdapter

    override fun onTabSelected(tab: ColorTabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: ColorTabLayout.Tab?) {

    }

    override fun onTabReselected(tab: ColorTabLayout.Tab?) {

    }

    override fun onTabClick(tab: ColorTabLayout.Tab?) {
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) {

    }

    override fun onPageSelected(position: Int) {
        viewPager.currentItem = position
    }

    /**
     * The default jumps straight to the page without a scroll animation. The page index is handed
     * to ViewPager unchanged.
     */
    fun setCurrentPage(page: Int, smoothScroll: Boolean = false) {
        viewPager.setCurrentItem(page, smoothScroll)
    }
}
