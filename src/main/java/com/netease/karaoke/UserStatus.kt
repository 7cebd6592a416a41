/*
 * Enum of three states, whose ordinals follow declaration order.
 */
package com.netease.karaoke

enum class UserStatus {
    WAIT_INIT,
    NORMAL,
    LOG_OFF
}
