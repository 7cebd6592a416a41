/*
 * Shows a bottom dialog with two tabs, and each tab holds a MicroListFragment. Page 0 lists seats
 * (TYPE_SEATS) and page 1 lists requests (TYPE_REQUESTS). onCreateViewInner inflates the binding
 * and attaches a pager adapter built on the child fragment manager. It then links the tab layout
 * to the pager, so the tab titles come from getPageTitle.
 */
package com.netease.shengbo.live.room

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.netease.cloudmusic.bottom.BottomDialogConfig
import com.netease.cloudmusic.bottom.CommonDialogFragment
import com.netease.shengbo.R
import com.netease.shengbo.databinding.LayoutAnchorMicroDialogBinding

/**
 * 主播麦序管理
 */
class AnchorMicroDialog : CommonDialogFragment() {

    private lateinit var mBinding: LayoutAnchorMicroDialogBinding

    /**
     * Keeps the base config and sets the purple top-corner background only when the fragment has a
     * context; otherwise the base background is kept.
     */
    override fun getDialogConfig(): BottomDialogConfig {
        return super.getDialogConfig().apply {
            context?.let {
                backgroundDrawable = it.resources.getDrawable(R.drawable.top_corner_background_purple)
            }
        }
    }

    override fun onCreateViewInner(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        mBinding = LayoutAnchorMicroDialogBinding.inflate(inflater, container, false)
        // childFragmentManager is used because the pages are fragments nested inside this dialog
        // fragment.
        mBinding.viewPager.adapter = MicroDialogAdapter(childFragmentManager)
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager)
        return mBinding.root
    }


    inner class MicroDialogAdapter constructor(fm: FragmentManager): FragmentPagerAdapter(fm){

        /**
         * Builds a new fragment on each call; any position other than 0 gets the request list, so
         * position 1 maps to TYPE_REQUESTS.
         */
        override fun getItem(position: Int): Fragment {
            val fragment = MicroListFragment()
            fragment.arguments = MicroListFragment.newBundle(if (position == 0) MicroListFragment.TYPE_SEATS else MicroListFragment.TYPE_REQUESTS)
            return fragment
        }

        override fun getCount(): Int {
            return 2
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return if (position == 0 ) "麦序管理" else "上麦申请"
        }
    }

    companion object {

        /**
         * Returns an empty Bundle, so the dialog is opened with no arguments.
         */
        fun newBundle(): Bundle {
            return Bundle()
        }

    }
}
