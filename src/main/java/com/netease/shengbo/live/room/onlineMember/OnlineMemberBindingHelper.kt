/*
 * Sets up the online-member list for ListBindingHelper. The list uses a vertical
 * LinearLayoutManager with no item animator and a zero-spacing decoration. Its OnlineMemberAdapter
 * opens PartyProfileDialog for a tapped Profile. The activity is held only through a
 * WeakReference, so the helper does not keep it alive. If the activity has already been collected,
 * a click does nothing.
 */
package com.netease.shengbo.live.room.onlineMember

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.netease.cloudmusic.bottom.launchDialog
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.framework2.base.CommonAdapter
import com.netease.cloudmusic.common.framework2.base.CommonRecyclerView
import com.netease.cloudmusic.common.framework2.base.bindingHelper.ListBindingHelper
import com.netease.cloudmusic.common.framework2.viewmodel.NeteaseViewModel
import com.netease.cloudmusic.utils.DimensionUtils
import com.netease.shengbo.base.PartyActivityBase
import com.netease.shengbo.live.room.PartyProfileDialog
import com.netease.shengbo.profile.Profile
import com.netease.shengbo.utils.PartyUIUtils
import java.lang.ref.WeakReference

class OnlineMemberBindingHelper(
    activiy: PartyActivityBase,
    key: String?,
    vmClazz: Class<out NeteaseViewModel>,
    layoutId: Int
) : ListBindingHelper<Profile>(key, vmClazz, layoutId) {


    private val activityWeakRef = WeakReference<PartyActivityBase>(activiy)


    override fun initRecyclerView(recyclerView: CommonRecyclerView) {
        // With no animator, refreshed rows are replaced without change animations.
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(
            PartyUIUtils.SpaceItemDecoration(
                DimensionUtils.dpToPx(0F)
            )
        )
    }

    override fun initAdapter(): CommonAdapter<*, *> {
        return OnlineMemberAdapter(object : OnItemClickListener<Profile> {
            override fun onClick(v: View?, position: Int, item: Profile?) {
                activityWeakRef.get()?.let {
                    (it as FragmentActivity).launchDialog(
                        PartyProfileDialog::class.java,
                        PartyProfileDialog.newBundle(item!!)
                    )
                }
            }
        })
    }
}
