/*
 * Integer constants naming a normal and a dark theme mode.
 */
package com.netease.cloudmusic.ui.drawable

interface Theme {
    companion object {
        const val Normal = 0
        const val Dark = 1
    }
}
