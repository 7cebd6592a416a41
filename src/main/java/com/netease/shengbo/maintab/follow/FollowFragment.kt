/*
 * Hosts the follow tab. onCreate registers a FollowBindingHelper under the key "main", and
 * loadData and refreshData later fetch the view model by that same key and cast it to
 * FollowViewModel. The key strings must match, and the helper must be added before either call.
 */
package com.netease.shengbo.maintab.follow

import android.os.Bundle

import com.netease.cloudmusic.common.framework2.base.BaseFragment
import com.netease.shengbo.R
import com.netease.shengbo.maintab.RefreshInterface
import com.netease.shengbo.maintab.follow.vm.FollowViewModel

class FollowFragment : BaseFragment(), RefreshInterface {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addHelper(
            FollowBindingHelper(
                "main",
                FollowViewModel::class.java,
                R.layout.follow_fragment
            )
        )
    }

    override fun loadData(bundle: Bundle?) {
        (getViewModel("main") as FollowViewModel).load(null)
    }

    override fun refreshData() {
        (getViewModel("main") as FollowViewModel).refresh()
    }

}
