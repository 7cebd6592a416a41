/*
 * Builds the main tab screen: a banner above a two-page pager whose pages are switched by tabs,
 * all under an app bar with pull-to-refresh. onCreateViewInner inflates the layout and schedules
 * status bar sizing, and onViewCreated sets up the pager, listeners and banner helper.
 * initViewModel requests banner data and observes it, filling or hiding the banner frame. A pull
 * re-requests the banner and asks the current page to refresh itself if it implements
 * RefreshInterface. MainAdapter records live page fragments so that refresh and visibility changes
 * can reach the current page.
 */
package com.netease.shengbo.maintab

import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.appbar.AppBarLayout
import com.netease.cloudmusic.common.ServiceFacade
import com.netease.cloudmusic.common.framework2.base.BaseFragment
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.core.router.IRouter
import com.netease.cloudmusic.utils.NeteaseMusicUtils
import com.netease.cloudmusic.utils.ThemeUtils
import com.netease.shengbo.R
import com.netease.shengbo.maintab.follow.FollowFragment
import com.netease.shengbo.maintab.recommend.RecommendFragment
import com.netease.shengbo.maintab.recommend.RecommendRefreshInterface
import com.netease.shengbo.maintab.vm.MainTabViewModel
import com.netease.shengbo.maintab.widget.banner.Banner
import com.netease.shengbo.maintab.widget.banner.BannerViewHelper
import com.netease.shengbo.search.SearchActivity
import com.netease.shengbo.search.SearchTarget
import com.netease.shengbo.verify.VerifyChecker

import kotlinx.android.synthetic.main.main_tab_fragment.*

class MainTabFragment : BaseFragment(), BannerViewHelper.BannerViewCallback {
    // Set in initViewModel; the refresh listener calls getBanner on it.
    private lateinit var viewModel: MainTabViewModel
    // Created in initBanner; every use is null-safe, so banner updates or visibility changes
    // before creation are skipped.
    private var bannerHelper: BannerViewHelper? = null
    // Set in initTab; onVisibilityChanged reads it, so that callback must not run before initTab,
    // or lateinit access throws.
    private lateinit var pagerAdapter: MainAdapter
    override fun loadData(bundle: Bundle?) {
    }

    // Kept so the layout listener in initStatusBar can reach the view tree; stays null if the
    // inflater was null.
    private var rootView: View? = null
    override fun onCreateViewInner(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        mainBinding: ViewDataBinding?
    ): View? {
        rootView = inflater?.inflate(R.layout.main_tab_fragment, container, false)
        initStatusBar()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        initTab()
        // Refresh is allowed only while the app bar is fully expanded (offset 0), e.g. an offset
        // of -20 while collapsing disables the pull gesture.
        abl_main_tab.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            srl_main_tab.isEnabled = verticalOffset >= 0
        })
        // The spinner is cleared only by the bannerData observer, so the banner request, not the
        // page refresh, ends the refreshing state.
        srl_main_tab.setOnRefreshListener {
            viewModel.getBanner()
            // Null if the current page is not instantiated; then only the banner is reloaded.
            val fragment = pagerAdapter.getFragmentByPosition(vp_main_tab.currentItem)
            if (fragment is RefreshInterface) {
                fragment.refreshData()
            }
        }
        // activity!! requires the fragment to be attached when the button is clicked.
        iv_main_tab_create_room.setOnClickListener {
            VerifyChecker.check(
                activity!!
            )
        }
        tv_main_tab_search_view.setOnClickListener {
            SearchActivity.launch(it.context, SearchTarget.Main)
        }
        initBanner()

    }

    // Stops banner auto-play while hidden and resumes it when shown, then forwards the change to
    // the current page if it implements RecommendRefreshInterface.
    override fun onVisibilityChanged(visible: Boolean, frowWhere: Int) {
        super.onVisibilityChanged(visible, frowWhere)
        if (visible) {
            bannerHelper?.resumeBanner()
        } else {
            bannerHelper?.stopBanner()
        }
        val fragment = pagerAdapter.getFragmentByPosition(vp_main_tab.currentItem)
        if (fragment is RecommendRefreshInterface) {
            fragment.onParentVisibleChange(visible)
        }
    }

    override fun initViewModel() {
        super.initViewModel()
        viewModel = ViewModelProviders.of(this).get(MainTabViewModel::class.java)
        viewModel.getBanner()
        viewModel.bannerData.observe(viewLifecycleOwner, Observer {
            // Only the terminal statuses stop the spinner; any other status leaves it running.
            if (it.status == DataSource.Status.SUCCESS || it.status == DataSource.Status.ERROR) {
                srl_main_tab.isRefreshing = false
            }
            when (it.status) {
                DataSource.Status.SUCCESS -> {
                    // Null data, a null list and an empty list all hide the banner frame.
                    if (it.data?.bannerList.isNullOrEmpty()) {
                        fl_main_tab_banner.visibility = View.GONE
                    } else {
                        fl_main_tab_banner.visibility = View.VISIBLE
                        // After an earlier success the helper's container is already a child of
                        // this frame; removing first avoids addView throwing for a view that
                        // already has a parent.
                        fl_main_tab_banner.removeAllViews()
                        fl_main_tab_banner.addView(bannerHelper?.container)
                        bannerHelper?.setBannerSync(it.data?.bannerList)
                    }
                }
                DataSource.Status.ERROR -> {
                    fl_main_tab_banner.visibility = View.GONE
                }
                else -> {}
            }
        })
    }

    // Sizes the status bar placeholder once the first layout pass is done
    private fun initStatusBar() {
        rootView?.viewTreeObserver?.run {
            addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself after the first pass, so the placeholder is
                    // sized once, and only while the observer is still alive.
                    if (rootView?.viewTreeObserver?.isAlive == true) {
                        // The measured status bar height becomes the placeholder's height, e.g. 72
                        // px.
                        val statusBarHeight: Int =
                            ThemeUtils.getStatusBarHeightByView(view_status_holder);
                        (view_status_holder.layoutParams)?.height =
                            (statusBarHeight);
                        rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(
                            this
                        )
                    }
                }
            })
        }
    }


    // Must run before anything reads pagerAdapter; the tabs take their entries from the pager's
    // two pages.
    private fun initTab() {
        pagerAdapter = MainAdapter(childFragmentManager)
        vp_main_tab.adapter = pagerAdapter
        tl_main_tab.setupWithViewPager(vp_main_tab)
        tl_main_tab.selectedTabIndicatorHeight = NeteaseMusicUtils.dip2px(4f)
        tl_main_tab.selectedTabIndicatorLength = NeteaseMusicUtils.dip2px(17f)
        context?.let {
            tl_main_tab.selectedTabIndicatorColor = ContextCompat.getColor(it, R.color.color_EE60F8)
        }
        // Open on the recommend tab
        vp_main_tab.currentItem = 1
        vp_main_tab.setPagingEnabled(false)

        // Index 0 gets the title for the follow page and every other index the recommend title,
        // matching the order in MainAdapter.getItem.
        for (i in 0 until tl_main_tab.tabCount) {
            tl_main_tab.getTabAt(i)?.let {
                if (i == 0) {
                    it.text = "收藏"
                } else {
                    it.text = "推荐"
                }
            }
        }
    }

    // Pager adapter with a fixed page order (0 is follow, 1 is recommend) that also records which
    // page fragments are currently instantiated.
    class MainAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm) {
        /**
         * Returns a new instance each call; the state adapter calls this only when it has no
         * fragment for the position.
         */
        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                FollowFragment()
            } else {
                RecommendFragment()
            }
        }

        override fun getCount(): Int {
            return 2
        }


        /**
         * Position to live fragment, kept in step by instantiateItem and destroyItem.
         */
        private val fragments: SparseArray<Fragment> = SparseArray()
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // super may return a restored or existing fragment rather than one from getItem, so
            // the returned object is what gets recorded.
            val fragment = super.instantiateItem(container, position) as Fragment
            fragments.put(position, fragment)
            return fragment

        }

        /**
         * Dropping the entry makes getFragmentByPosition return null for destroyed pages.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
            fragments.remove(position)
        }

        fun getFragmentByPosition(position: Int): Fragment? {
            return fragments.get(position)
        }

    }

    // Auto-play and first-banner delay are both 3000 ms, and the outer dots are hidden;
    // banner_layout is inflated without a parent.
    private fun initBanner() {
        bannerHelper =
            BannerViewHelper(this, LayoutInflater.from(context).inflate(R.layout.banner_layout, null), false)
        bannerHelper?.setShowOuterDot(false)
        bannerHelper?.setAutoPlayInterval(3000)
        bannerHelper?.setFirstBannerAutoPlayInterval(3000)
        bannerHelper?.setBannerStatisticCallback(object : BannerViewHelper.BannerStatisticCallback {
            override fun OnBannerClicked(banner: Banner?, position: Int) {

                // Read once, because the fragment's context becomes null after it detaches; a
                // click then does nothing, as it does for a banner without content.
                val context = context
                if (context != null && banner != null) {
                    banner.content?.let {
                        ServiceFacade.get(IRouter::class.java).routeInternal(context, it)
                    }
                }
            }

            // Impressions are ignored.
            override fun OnBannerImpressed(banner: Banner?, position: Int, trigger: Int) {
            }

        })
    }

    // Context the banner helper uses; null once the fragment is detached.
    override fun getActivityContext(): Context? {
        return context
    }

    // Resuming and playing are always allowed; onVisibilityChanged does the stopping.
    override fun canResumeBanner(): Boolean {
        return true
    }

    override fun canPlayBanner(): Boolean {
        return true
    }
}
