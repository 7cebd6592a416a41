/*
 * Builds a Profile from an untyped map, reading each field under its property-name key through the
 * objTo converters, and returns null for a null map. JvmName exposes this function to Java under
 * ProfileKt.
 */
@file:JvmName("ProfileKt")

package com.netease.shengbo.profile

import com.netease.shengbo.im.objToInt
import com.netease.shengbo.im.objToLong
import com.netease.shengbo.im.objToString

fun fromMap(map: Map<*, *>?): Profile? {
    if (map == null) {
        return null
    }
    // A missing key looks up as null, so that field gets whatever the converter returns for null.
    val userId = objToLong(map["userId"])
    val ret = Profile(userId)
    ret.userNo = objToInt(map["userNo"])
    ret.nickname = objToString(map["nickname"])
    ret.specialUserNo = objToLong(map["specialUserNo"])
    ret.avatarImgUrl = objToString(map["avatarImgUrl"])
    ret.gender = objToInt(map["gender"])
    ret.bopoIncome = objToLong(map["bopoIncome"])
    ret.level = objToInt(map["level"])
    ret.birthday = objToLong(map["birthday"])
    ret.signature = objToString(map["signature"])
    ret.city = objToInt(map["city"])
    ret.province = objToInt(map["province"])
    return ret
}
