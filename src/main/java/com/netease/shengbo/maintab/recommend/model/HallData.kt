package com.netease.shengbo.maintab.recommend.model

import com.netease.shengbo.profile.Profile

import java.io.Serializable

open class HallData(
    var roomInfo: HallRoomInfo? = null,
    var userProfile: Profile? = null,
    override var type : Int? = null
) : Serializable,IRecommendData() {

    // Entries are equal when both have a profile with the same user number
    override fun equals(other: Any?): Boolean {
        if (other is HallData) {
            val profile = userProfile
            if (profile?.userNo == other.userProfile?.userNo && profile != null) {
                return true
            }
        }
        return false
    }

    /**
     * Starts at 17 and folds in each present field as result * 31 + hash. With neither field
     * present the result stays 17.
     */
    override fun hashCode(): Int {
        var result = 17
        userProfile?.let { bean ->
            result = result * 31 + bean.userNo.hashCode()
        }
        roomInfo?.let { bean ->
            result = result * 31 + bean.hashCode()
        }
        return result
    }

}
