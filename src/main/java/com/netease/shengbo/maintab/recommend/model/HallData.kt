package com.netease.shengbo.maintab.recommend.model

import com.netease.shengbo.profile.Profile

import java.io.Serializable

open class HallData(
    var roomInfo: HallRoomInfo? = null,
    var userProfile: Profile? = null,
    override var type : Int? = null
) : Serializable,IRecommendData() {

    // Entries are equal when they are the same instance or both have a profile with the same user number
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is HallData) {
            val profile = userProfile
            if (profile?.userNo == other.userProfile?.userNo && profile != null) {
                return true
            }
        }
        return false
    }

    /**
     * Starts at 17 and folds in the user number, or the room info when there is no profile, as
     * result * 31 + hash. With neither field present the result stays 17.
     */
    override fun hashCode(): Int {
        var result = 17
        userProfile?.let { bean ->
            result = result * 31 + bean.userNo.hashCode()
        }
        roomInfo?.takeIf { userProfile == null }?.let { bean ->
            result = result * 31 + bean.hashCode()
        }
        return result
    }

}
