/*
 * Requests the user's room with empty parameters and reacts once the LiveData reports a result. On
 * success with a nonzero room number it opens the party live screen, on error code 553 it shows
 * the verification dialog, and in other success or error cases it toasts a failure message. The
 * observer is bound to the activity's lifecycle, so it stops receiving updates once that activity
 * is destroyed.
 */
package com.netease.shengbo.verify

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer

import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.common.framework2.datasource.Status
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.im.objToLong
import com.netease.shengbo.live.PartyLiveActivity
import com.netease.shengbo.live.meta.EnterLive
import com.netease.shengbo.verify.repo.VerifyRepo

object VerifyChecker {

    fun check(activity: FragmentActivity) {
        VerifyRepo().getOrCreateRoom(HashMap()).observe(activity, Observer<Resource<Map<String, Any>>> {
            when (it.status) {
                Status.SUCCESS -> {
                    // Stays false when data is null, lacks the key, or the room number converts to
                    // 0, and each of these falls through to the failure toast.
                    var enterNewLive = false
                    var meta = it.data
                    if (meta != null && meta.containsKey("liveRoomNo")) {
                        val roomId = objToLong(meta["liveRoomNo"])
                        if (roomId != 0L) {
                            enterNewLive = true
                            PartyLiveActivity.launch(activity, EnterLive.to(roomId))
                        }
                    }
                    if (enterNewLive == false) {
                        ToastHelper.showToast("进入房间失败")
                    }
                }
                Status.ERROR -> {
                    // 553: the user still needs to pass verification
                    if (it.code == 553) {
                        VerifyDialog().show(activity.supportFragmentManager, "VerifyDialog")
                    } else {
                        ToastHelper.showToast("进入房间失败")
                    }
                }
                else -> {
                }
            }

        })
    }

}
