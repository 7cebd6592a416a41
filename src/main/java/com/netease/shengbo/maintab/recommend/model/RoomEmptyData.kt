/*
 * A RoomData whose liveData stays null by default; equality compares only type.
 */
package com.netease.shengbo.maintab.recommend.model

import java.io.Serializable

data class RoomEmptyData(
    override var type: Int? = null
) : RoomData(), Serializable
