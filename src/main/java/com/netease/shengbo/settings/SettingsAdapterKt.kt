/*
 * Builds the ordered row lists for the settings and developer screens. List order is display
 * order, and Holder entries become spacer rows between groups.
 */
@file:JvmName("SettingsAdapterKt")

package com.netease.shengbo.settings

import android.content.Context

import com.netease.appservice.domain.PartyDomainConfig
import com.netease.shengbo.BuildConfig
import com.netease.shengbo.R

/**
 * 通用
 */
fun generateSettingsList(context: Context): List<SettingsInfo> {
    val ret = mutableListOf<SettingsInfo>()
    ret.add(SettingsInfo(SettingsType.Holder))
    // noline is set on the last row before each Holder.
    ret.add(SettingsInfo(SettingsType.Black, context.getString(R.string.settings_black), noline = true))
    ret.add(SettingsInfo(SettingsType.Holder))
    ret.add(SettingsInfo(SettingsType.About, context.getString(R.string.settings_about)))
    ret.add(SettingsInfo(SettingsType.Help, context.getString(R.string.settings_help)))
    // Release builds get eight rows; debug builds get nine, with Dev between Help and Account.
    if (BuildConfig.DEBUG) {
        ret.add(SettingsInfo(SettingsType.Dev, context.getString(R.string.developer_name)))
    }

    ret.add(SettingsInfo(SettingsType.Account, context.getString(R.string.settings_account), noline = true))
    ret.add(SettingsInfo(SettingsType.Holder))
    //退出当前账号的holder
    ret.add(SettingsInfo(SettingsType.Exit))
    return ret
}

/**
 * 开发者测试
 */
fun generateDeveloperList(context: Context): List<SettingsInfo> {
    val ret = mutableListOf<SettingsInfo>()
    // Reuses the About, Help and Account codes, so a listener that switches on type treats these
    // rows as those entries; the first title includes the current app domain.
    ret.add(SettingsInfo(SettingsType.About, context.getString(R.string.developer_switchDomain,
        PartyDomainConfig.getInstance().appDomain)))
    ret.add(SettingsInfo(SettingsType.Help, context.getString(R.string.developer_enterLive)))
    ret.add(SettingsInfo(SettingsType.Account, context.getString(R.string.developer_scan), noline = true))
    return ret
}
