/*
 * Adapter for a common user list that changes only how load status is shown. It also shows a
 * status view when no more items remain. For an empty list it inflates an empty-state layout whose
 * message depends on the list type given at construction. Every other status goes to the base
 * adapter.
 */
package com.netease.shengbo.message.list

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.framework2.datasource.Status
import com.netease.cloudmusic.common.nova.autobind.TypeBindingAdapter
import com.netease.shengbo.R
import com.netease.shengbo.databinding.LayoutEmptyCommonUserListBinding
import com.netease.shengbo.message.list.meta.CommonUserItem
import com.netease.shengbo.message.ui.CommonUserListFragment

class CommonUserListAdapter(
        val type: Int,
        itemClickListener: OnItemClickListener<CommonUserItem>?
) : TypeBindingAdapter<CommonUserItem, CommonUserHolder>(itemClickListener) {

    /**
     * Keeps the base rules and adds NOMORE, so the end-of-list state also gets a status view.
     */
    override fun statusShouldShow(loadingStatus: Status?): Boolean {
        return super.statusShouldShow(loadingStatus) || loadingStatus == Status.NOMORE
    }

    override fun showSpecialView(newState: Status?) {
        if (newState == Status.EMPTY) {
            DataBindingUtil.inflate<LayoutEmptyCommonUserListBinding>(
                    LayoutInflater.from(ApplicationWrapper.getInstance()),
                    R.layout.layout_empty_common_user_list,
                    null,
                    false
            ).apply {
                // If the type matches none of the three constants, the layout's own text stays
                // unchanged.
                when (type) {
                    CommonUserListFragment.TYPE_FRIENDS -> {
                        abnormalText.text = "在声波的世界里 孤独是可耻哒"
                    }
                    CommonUserListFragment.TYPE_FOLLOWERS -> {
                        abnormalText.text = "有趣的人很多，关注一波吧~"
                    }
                    CommonUserListFragment.TYPE_FANS -> {
                        abnormalText.text = "别灰心，继续努力~"
                    }
                }
                // This calls the base two-argument overload with the inflated root rather than
                // this method, so it does not recurse.
                showSpecialView(newState, root)
            }
        } else {
            super.showSpecialView(newState)
        }
    }
}
