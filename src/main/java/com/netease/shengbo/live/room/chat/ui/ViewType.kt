/*
 * Row view-type constants; ChatAdapter reports Normal for every position.
 */
package com.netease.shengbo.live.room.chat.ui

/**
 * ViewType
 *
 */
interface ViewType {

    companion object {
        /**
         * 普通文本
         */
        const val Normal = 10001
    }
}
