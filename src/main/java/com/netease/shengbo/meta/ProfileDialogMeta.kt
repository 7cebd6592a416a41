/*
 * Bundles room flags, relation and profile for a profile dialog; each method goes through a
 * nullable part and returns false when that part is null.
 */
package com.netease.shengbo.meta

import com.netease.cloudmusic.common.framework.AbsModel
import com.netease.shengbo.profile.Profile

data class ProfileDialogMeta(
    var partyRoom: PartyRoomBean? = null,
    var userRelation: UserRelation? = null,
    var userProfile: Profile? = null
) : AbsModel() {

    fun hasPermission(): Boolean {
        return partyRoom?.hasPermission() ?: false
    }

    /**
     * When userRelation is null this does nothing, so the follow state is not stored.
     */
    fun setFollow(follow: Boolean) {
        userRelation?.follow = follow
    }

    fun isFollow(): Boolean {
        return userRelation?.isFollow() ?: false
    }
}
