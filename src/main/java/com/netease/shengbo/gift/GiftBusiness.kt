/*
 * Integer codes 1 to 4 for the business contexts a gift is used in.
 */
package com.netease.shengbo.gift

interface GiftBusiness {

    companion object {
        const val Video = 1
        const val LookParty = 2
        const val Party = 3
        const val Ksong = 4
    }
}
