/*
 * One menu row; equality and hashing use only its type.
 */
package com.netease.shengbo.profile.info.meta

data class ProfileItemInfo(val type: Int) {
    var leftDrawable: Int = 0
    var title: String = ""
    var subTitle: String = ""
    var openUrl: String = ""
}
