/*
 * Carries the follow flag and the follow and fan counts; isFollow returns follow unchanged.
 */
package com.netease.shengbo.meta

import java.io.Serializable

data class UserRelation(
    var follow: Boolean = false,//是否关注
    var followCount: Int = 0,
    var fansCount: Int = 0,
) : Serializable {
    fun isFollow(): Boolean {
        return follow
    }
}
