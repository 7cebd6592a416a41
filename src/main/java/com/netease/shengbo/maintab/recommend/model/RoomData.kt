/*
 * Pairs LiveData with a type; not a data class, so equality is by identity.
 */
package com.netease.shengbo.maintab.recommend.model

import java.io.Serializable

open class RoomData(
    var liveData: LiveData? = null,
    override var type: Int? = null,
) : IRecommendData(), Serializable
