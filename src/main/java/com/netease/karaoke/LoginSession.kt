/*
 * Reads and writes the saved user id under one key of the "urs_sdk_info" preferences, using the
 * application-wide context. getUserId returns an empty string when nothing has been saved.
 */
package com.netease.karaoke

import com.netease.cloudmusic.common.ApplicationWrapper

import org.renrevo.android.treasure.TreasurePreferences

object LoginSession {
    fun getUserId(): String {
        return TreasurePreferences.getInstance(ApplicationWrapper.getInstance(), "urs_sdk_info")
            .getString("URS_USER_ID_KEY", "")!!
    }

    fun saveUserId(id: String) {
        TreasurePreferences.getInstance(ApplicationWrapper.getInstance(), "urs_sdk_info").edit()
            .putString("URS_USER_ID_KEY", id).apply()
    }
}
