/*
 * Shows the list of live entries in a recycler view and passes it, the party live child fragment's
 * view and the entry data from the launching intent to a scroll helper, which then jumps to the
 * entry's position.
 */
package com.netease.shengbo.live.scroll

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cloudmusic.common.framework2.base.CommonFragment
import com.netease.shengbo.R
import com.netease.shengbo.databinding.FragmentLiveContainerBinding
import com.netease.shengbo.live.meta.EnterLive
import com.netease.shengbo.live.room.PartyLiveFragment

class LiveContainerFragment : CommonFragment() {
    lateinit var binding: FragmentLiveContainerBinding
    lateinit var adapter: LiveContainerAdapter
    lateinit var helper: ScrollHelper
    var fragment: PartyLiveFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLiveContainerBinding.inflate(inflater, container, false)
        val diff = ContainerDiffCallback()
        adapter = LiveContainerAdapter(diff)
        val containerRv = binding.containerRecyclerView
        containerRv.adapter = adapter
        fragment =
            childFragmentManager.findFragmentById(R.id.partyLiveFragment) as PartyLiveFragment
        // The cast is to a non-null type, so a missing or mistyped extra throws here.
        val enterLive =
            activity?.intent?.getSerializableExtra("enter_live") as EnterLive
        // The child fragment's view must already exist at this point, or this line throws.
        val view = fragment?.view!!
        helper = ScrollHelper(containerRv, adapter, view, enterLive)
        // The child fragment must implement the page listener, or this cast throws.
        helper.addListener(fragment as OnPageStateListener)
        helper.switchToPosition(enterLive.pos)
        return binding.root
    }
}
