/*
 * A tab layout sits over a four-page pager. The first page is MessageFragment and the other three
 * are CommonUserListFragment instances typed by their position. The search icon opens the main
 * search. A one-shot layout listener sizes the status bar placeholder once the view has been laid
 * out.
 */
package com.netease.shengbo.message.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.netease.cloudmusic.common.framework2.base.BaseFragment
import com.netease.cloudmusic.utils.NeteaseMusicUtils
import com.netease.cloudmusic.utils.ThemeUtils
import com.netease.shengbo.R
import com.netease.shengbo.databinding.MessageTabFragmentBinding
import com.netease.shengbo.search.SearchActivity
import com.netease.shengbo.search.SearchTarget

/**
 * The message tab of the home screen: the conversations, then the friends, following and fans
 * lists.
 */
class MessageTabFragment : BaseFragment() {
    private lateinit var binding: MessageTabFragmentBinding

    override fun onCreateViewInner(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, mainBinding: ViewDataBinding?): View {
        binding = MessageTabFragmentBinding.inflate(inflater, container, false)
        // Registered before the root is returned; the listener waits for the first layout, when
        // the holder view can report the bar height.
        initStatusBar()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.vpMessageTab.adapter = MessageTabAdapter(childFragmentManager)
        // A limit equal to the page count keeps all four pages alive while switching tabs. The
        // adapter's behaviour flag still resumes only the page that is shown.
        binding.vpMessageTab.offscreenPageLimit = PAGE_COUNT
        binding.tlMessageTab.setupWithViewPager(binding.vpMessageTab)
        binding.tlMessageTab.selectedTabIndicatorHeight = NeteaseMusicUtils.dip2px(4f)
        binding.tlMessageTab.selectedTabIndicatorLength = NeteaseMusicUtils.dip2px(17f)
        context?.let {
            binding.tlMessageTab.selectedTabIndicatorColor = ContextCompat.getColor(it, R.color.color_EE60F8)
        }
        binding.ivMessageTabSearch.setOnClickListener {
            SearchActivity.launch(it.context, SearchTarget.Main)
        }
    }

    override fun loadData(bundle: Bundle?) {
    }

    private fun initStatusBar() {
        val root = binding.root
        root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing a listener from a dead observer throws, so removal is done only while
                // the observer is alive.
                if (root.viewTreeObserver.isAlive) {
                    // If the layout params are null, the holder keeps its current height.
                    binding.viewStatusHolder.layoutParams?.height = ThemeUtils.getStatusBarHeightByView(binding.viewStatusHolder)
                    // Removed after the first run, so the height is set only once.
                    root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    /**
     * Page 0 is the conversation list; pages 1..3 are the user lists in CommonUserListFragment's
     * tab order.
     */
    class MessageTabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * FragmentPagerAdapter calls this only when it has no fragment for the position, so each
         * call builds a new instance.
         */
        override fun getItem(position: Int): Fragment {
            if (position == 0) {
                return MessageFragment()
            }
            return CommonUserListFragment().apply {
                arguments = Bundle().apply {
                    // Positions are shifted by one, so pages 1..3 map to user list indices 0..2.
                    putInt("TYPE", CommonUserListFragment.getFragmentType(position - 1))
                }
            }
        }

        override fun getCount(): Int = PAGE_COUNT

        override fun getPageTitle(position: Int): CharSequence {
            // Titles use the same one-off shift as getItem, so tab labels and pages stay aligned.
            return if (position == 0) TAB_TITLE_MESSAGE else CommonUserListFragment.getTabTitle(position - 1)
        }
    }

    companion object {
        const val TAB_TITLE_MESSAGE = "消息"
        /**
         * Used by both getCount and the offscreen limit; adding a page means changing this value
         * together with getItem and getPageTitle.
         */
        private const val PAGE_COUNT = 4
    }
}
