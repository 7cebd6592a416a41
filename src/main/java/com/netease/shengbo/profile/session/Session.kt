/*
 * Holds the signed-in Profile in the ISession store under PROFILE_KEY, backed by a file of that
 * name, and keeps the store's user id matched to it. getProfile reads the store and loads the file
 * only on a miss, caching what it finds, while saveProfile writes to both. logout saves the
 * profile with userId 0, so a later load from the file still makes isLogin false.
 */
package com.netease.shengbo.profile.session

import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.cloudmusic.common.ServiceFacade
import com.netease.cloudmusic.core.ISession
import com.netease.cloudmusic.utils.NeteaseMusicUtils
import com.netease.shengbo.profile.Profile

object Session {
    const val PROFILE_KEY = "Session.Play.Profile"

    private val impl = ServiceFacade.get<ISession>(ISession::class.java)

    fun getProfile(): Profile? {
        val profile = impl.get(PROFILE_KEY) as? Profile
        return if (profile != null) {
            // A store user id of 0 is refilled from the cached profile.
            if (impl.userId == 0L) {
                impl.putUserId(profile.userId)
            }
            profile
        } else {
            // Locking on impl keeps this file read from overlapping saveProfile's file write.
            synchronized(impl) {
                NeteaseMusicUtils.readObjectFromFile(
                    ApplicationWrapper.getInstance(),
                    PROFILE_KEY
                ) as Profile?
            }?.also {
                put(PROFILE_KEY, it)
                impl.putUserId(it.userId)
            }
        }
    }

    fun getUserId(): Long {
        var userId = impl.getUserId()
        if (userId == 0L) {
            getProfile()?.let {
                userId = it.userId
                impl.putUserId(userId)
            }
        }
        return userId
    }

    fun put(key: String, value: Any) {
        impl.put(key, value)
    }

    fun saveProfile(profile: Profile) {
        impl.put(PROFILE_KEY, profile)
        impl.putUserId(profile.userId)

        synchronized(impl) {
            NeteaseMusicUtils.saveObjectToFile(
                ApplicationWrapper.getInstance(),
                profile,
                PROFILE_KEY
            )
        }

    }

    fun clear() {
        impl.clear()
    }

    fun logout() {
        val profile = getProfile()
        profile?.let {
            it.userId = 0L
            saveProfile(it)
        }
        clear()
    }

    fun isLogin() = getProfile()?.let { it.userId != 0L } ?: false
}
