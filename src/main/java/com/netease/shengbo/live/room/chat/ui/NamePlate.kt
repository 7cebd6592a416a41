/*
 * Bit flags choosing what a nickname plate shows; getChatIcon tests its content argument against
 * Level with a bitwise and.
 */
package com.netease.shengbo.live.room.chat.ui

/**
 * 昵称id, 用于指定昵称内容
 */
interface NamePlate {

    companion object {
        /**
         * 默认
         */
        const val Base = 0x0001

        const val ChatRoom = 0x0001

        /**
         * 昵称左侧显示等级
         */
        const val Level = 0x0001

        const val LevelOnImage = 0x0002
    }
}
