/*
 * Groups a gift's optional animation file with its thumbnail and preview images.
 */
package com.netease.shengbo.gift.meta

import java.io.Serializable

class BaseResource: Serializable {
    var commonMaterialFile:AnimResource? = null
    var thumbnailImg:CommonResource = CommonResource();
    var previewImg:CommonResource = CommonResource();
}
