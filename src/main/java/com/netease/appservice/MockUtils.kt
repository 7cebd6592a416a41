/*
 * Fixed numeric IDs, publicly readable but settable only inside this class.
 */
package com.netease.appservice

class MockUtils {
    companion object {
        var sUsernO = 100401
            private set
        var sLiveRoomNo: Long = 100421
            private set
        var sUserId: Long = 4
            private set
    }
}
