/*
 * Holds a log tag and two message codes as shared constants.
 */
package com.netease.shengbo.live.vm

interface EnterLog {

  companion object {
    const val TAG = "EnterLog"

    const val MSG_SYNC_INFO = 100

    const val MSG_HEARTBEAT_INFO = 101
  }
}
