/*
 * Observer of parsed messages that also receives send and room-entry results as NimTransObj.
 */
package com.netease.shengbo.im

import com.netease.nimlib.sdk.Observer
import com.netease.play.nim.aidl.NimTransObj

interface NimObserver : Observer<AbsMessage> {
    fun onSendMessageCallback(res: NimTransObj)
    fun onEnterRoomCallback(res: NimTransObj)
}
