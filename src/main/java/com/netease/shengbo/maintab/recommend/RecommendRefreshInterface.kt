/*
 * Extends RefreshInterface with parent-visibility and timer-restart hooks for the recommend tab.
 */
package com.netease.shengbo.maintab.recommend

import com.netease.shengbo.maintab.RefreshInterface

interface RecommendRefreshInterface : RefreshInterface {
    fun onParentVisibleChange(visible: Boolean)
    fun startTimer()
}
