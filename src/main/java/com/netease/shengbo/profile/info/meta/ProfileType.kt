/*
 * Integer codes for the profile menu rows that toItemList knows how to build.
 */
package com.netease.shengbo.profile.info.meta

interface ProfileType {
    companion object {
        const val Room = 1
        const val Wallet = 2
        const val Income = 3
        const val Level = 4
        const val Settings = 5
    }
}
