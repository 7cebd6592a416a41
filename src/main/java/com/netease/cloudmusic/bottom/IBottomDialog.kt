/*
 * Contract for a bottom dialog that reports whether it is invalid, runs an OPERATION command, and
 * decides its BEHAVIOR toward another dialog. BEHAVIOR adds STAY, which keeps the current state
 * and has no OPERATION counterpart.
 */
package com.netease.cloudmusic.bottom

interface IBottomDialog {
    enum class OPERATION {
        /**
         * 展示dialog
         */
        SHOW,

        /**
         * 直接隐藏dialog
         */
        HIDE,

        /**
         * 淡入（不展示dialog）
         */
        FADE,

        /**
         * 滑动（不展示dialog）
         */
        SLIDE
    }

    enum class BEHAVIOR {
        /**
         * 淡入（不展示dialog）
         */
        FADE,

        /**
         * 滑动（不展示dialog）
         */
        SLIDE,

        /**
         * 直接隐藏dialog
         */
        HIDE,
        /**
         * 保持状态
         */
        STAY
    }

    fun isInvalid(): Boolean

    fun performOperation(operation: OPERATION)

    fun getBehavior(target: IBottomDialog): BEHAVIOR
}
