/*
 * Holds a recommended room list through KtListWrapper plus two optional text fields sent with it.
 */
package com.netease.shengbo.test.complicated.meta

import com.netease.cloudmusic.common.framework2.meta.KtListWrapper
import com.netease.shengbo.maintab.recommend.model.RoomData

//直接使用KtListWrapper
class MainMeta : KtListWrapper<RoomData>() {
    var text1: String? = null
    var text2: String? = null
}
