/*
 * Logging constants for gifts: a debug switch, which is on, and a log tag.
 */
package com.netease.shengbo.gift

interface GiftLog {
    companion object {
        const val DEBUG = true
        const val TAG = "Gift"
    }
}
