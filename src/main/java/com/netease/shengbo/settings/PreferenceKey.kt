/*
 * String key names for preference entries, held as constants in a companion object.
 */
package com.netease.shengbo.settings

interface PreferenceKey {
    companion object {
        const val goldBalance = "goldBalance"
        const val searchKeywordHistory = "searchKeywordHistory"
        const val firstOpenApp = "firstOpenApp"
        const val lastRoomNo = "lastRoomNo"
    }
}
