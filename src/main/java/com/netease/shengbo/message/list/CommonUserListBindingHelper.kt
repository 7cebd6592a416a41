/*
 * Sets up a vertical user list screen. It configures the recycler view, builds a
 * CommonUserListAdapter for the given type, and sends a tap on a row to that user's profile page
 * through the activity passed in. The activity is held only weakly, so the click handler never
 * keeps it alive.
 */
package com.netease.shengbo.message.list

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.appservice.router.KRouter
import com.netease.appservice.router.RouterConst
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.framework2.base.CommonAdapter
import com.netease.cloudmusic.common.framework2.base.CommonRecyclerView
import com.netease.cloudmusic.common.framework2.base.bindingHelper.ListBindingHelper
import com.netease.cloudmusic.common.framework2.viewmodel.NeteaseViewModel
import com.netease.cloudmusic.utils.DimensionUtils
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.base.PartyActivityBase
import com.netease.shengbo.message.list.meta.CommonUserItem
import com.netease.shengbo.utils.PartyUIUtils
import com.sankuai.waimai.router.core.UriRequest
import java.lang.ref.WeakReference

class CommonUserListBindingHelper(
        val type: Int,
        activiy: PartyActivityBase,
        key: String?,
        vmClazz: Class<out NeteaseViewModel>,
        layoutId: Int) : ListBindingHelper<CommonUserItem>(key, vmClazz, layoutId) {

    /**
     * Once the activity has been collected, get() returns null and taps do nothing.
     */
    private val activityWeakRef = WeakReference(activiy)

    override fun initRecyclerView(recyclerView: CommonRecyclerView) {
        recyclerView.apply {
            // With no item animator, list updates apply without change animations.
            this.itemAnimator = null
            this.layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
            // Spacing is 0 dp, so rows sit flush against each other.
            this.addItemDecoration(PartyUIUtils.SpaceItemDecoration(DimensionUtils.dpToPx(0f)))
        }
    }

    override fun initAdapter(): CommonAdapter<*, *> {
        return CommonUserListAdapter(type, object : OnItemClickListener<CommonUserItem> {
            override fun onClick(v: View?, position: Int, item: CommonUserItem?) {
                // A missing item or profile cannot supply a userId, so the user sees an error
                // toast instead of being navigated.
                if (item?.userProfile != null) {
                    activityWeakRef.get()?.let { activity ->
                        KRouter.route(UriRequest(activity, RouterConst.getUri(listOf("profile"))).putExtra("userId", item.userProfile.userId))
                    }
                } else {
                    ToastHelper.showToast("跳转参数错误")
                }

            }
        })
    }

}
