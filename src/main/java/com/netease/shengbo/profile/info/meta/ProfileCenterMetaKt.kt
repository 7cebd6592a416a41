/*
 * Turns an array of profile type codes into menu rows, filling each row's title and icon from
 * Android resources in the input's order. The Level row also formats the profile's level into its
 * subtitle, and the Income row is kept only when sumBopo is positive.
 */
@file:JvmName("ProfileCenterMetaKt")

package com.netease.shengbo.profile.info.meta

import android.content.Context

import com.netease.shengbo.R

import java.util.ArrayList

fun ProfileCenterMeta.toItemList(context: Context, types: Array<Int>): List<ProfileItemInfo> {
    val ret = ArrayList<ProfileItemInfo>()
    for (type in types) {
        val item = ProfileItemInfo(type)
        var isIncome = false
        // A code outside ProfileType still yields a row, left with an empty title and a zero
        // drawable.
        when (type) {
            ProfileType.Room -> {
                item.title = context.resources.getString(R.string.profile_myRoom)
                item.leftDrawable = R.drawable.icon_my_room
            }
            ProfileType.Wallet -> {
                item.title = context.resources.getString(R.string.profile_myWallet)
                item.leftDrawable = R.drawable.icon_my_wallet
            }
            ProfileType.Income -> {
                item.title = context.resources.getString(R.string.profile_myIncome)
                item.leftDrawable = R.drawable.icon_my_income
                isIncome = true
            }
            ProfileType.Level -> {
                item.title = context.resources.getString(R.string.profile_myLevel)
                item.subTitle = context.getString(R.string.profile_levelStr, userProfile.level)
                item.leftDrawable = R.drawable.icon_my_level
            }
            ProfileType.Settings -> {
                item.title = context.resources.getString(R.string.profile_settings)
                item.leftDrawable = R.drawable.icon_settings
            }
        }
        // Example: sumBopo 0 with types [1, 3, 5] gives only the Room and Settings rows.
        if (!isIncome || sumBopo > 0) {
            ret.add(item)
        }
    }
    return ret
}
