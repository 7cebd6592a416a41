/*
 * Millisecond thresholds for BalanceManager.query, where None (0) applies no throttling.
 */
package com.netease.shengbo.profile.balance

interface Interval {
    companion object {
        const val None = 0L
        const val Short = 101000L
        const val Long = 301000L
    }
}
