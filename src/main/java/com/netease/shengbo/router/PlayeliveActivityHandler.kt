/*
 * Builds the Intent for the playlive route, opening PartyLiveActivity for a numeric liveRoomNo
 * query parameter and MainActivity otherwise.
 */
package com.netease.shengbo.router

import android.content.Intent
import com.netease.shengbo.home.MainActivity
import com.netease.shengbo.live.PartyLiveActivity
import com.netease.shengbo.live.meta.EnterLive
import com.sankuai.waimai.router.activity.AbsActivityHandler
import com.sankuai.waimai.router.annotation.RouterUri
import com.sankuai.waimai.router.core.UriRequest

@RouterUri(scheme = "shengbo", host = "ns",  path = ["playlive"], priority = 1)
class PlayeliveActivityHandler: AbsActivityHandler() {

    override fun createIntent(request: UriRequest): Intent {
        val uri = request.uri
        var liveRoomNo = uri.getQueryParameter("liveRoomNo")
        var liveRoomNoLong: Long? = null
        try {
            // A missing or empty number skips the try body. A value like "12a" makes toLong throw
            // NumberFormatException, which is logged and also falls back to MainActivity.
            if (!liveRoomNo.isNullOrEmpty()){
                liveRoomNoLong = liveRoomNo.toLong()
                // Returning inside the try means only a successful parse reaches
                // PartyLiveActivity.
                return Intent(request.context, PartyLiveActivity::class.java).apply {
                    putExtra("enter_live", EnterLive.to(liveRoomNoLong))
                }
            }
        }catch (e: NumberFormatException){
            e.printStackTrace()
        }
        return Intent(request.context, MainActivity::class.java)
    }
}
