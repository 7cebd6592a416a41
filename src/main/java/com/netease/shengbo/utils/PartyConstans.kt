/*
 * Holds two action name string constants, each prefixed with the app package name.
 */
package com.netease.shengbo.utils

class PartyConstans {
    companion object {
        val ACTION_USER_SHOT_OFF = "com.netease.shengbo.ACTION_USER_SHOT_OFF"
        val ACTION_USER_SILENCE = "com.netease.shengbo.ACTION_USER_SILENCE"
    }
}
