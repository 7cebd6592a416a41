/*
 * Integer codes for message kinds, compared against the values getType derives.
 */
package com.netease.shengbo.im

interface MsgType {
    companion object {
        //控制消息
        const val Room_In = 2

        const val Admin_Add = 2000
        const val Admin_Operate = 2001

        const val Gift_Present = 102

        const val Ground_Invite = 11303
        const val Ground_Admin = 11305

        /**
         * Returned by getType when a message has neither a type nor content.
         */
        const val Unknown = -1
        const val Text = 0

        const val Ground_Changed = 11304
        const val Ground_UserOp = 11301

        const val System_Notice = 100001
    }
}
