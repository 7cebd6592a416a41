/*
 * Lets a tab page reload its own data when the main screen is pulled to refresh.
 */
package com.netease.shengbo.maintab

interface RefreshInterface {
    fun refreshData()
}
