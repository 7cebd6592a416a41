/*
 * Integer codes for gift types; only the normal type, 0, is defined.
 */
package com.netease.shengbo.gift

interface GiftType {

    companion object {
        const val Normal = 0 // 普通礼物
    }

}
