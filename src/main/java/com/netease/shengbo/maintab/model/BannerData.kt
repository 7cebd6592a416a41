/*
 * Serializable holder for an optional banner list, null by default.
 */
package com.netease.shengbo.maintab.model

import com.netease.shengbo.maintab.widget.banner.Banner

import java.io.Serializable

data class BannerData(
    var bannerList: List<Banner>? = null,
) : Serializable
