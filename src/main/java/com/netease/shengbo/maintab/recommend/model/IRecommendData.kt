/*
 * Serializable base of recommend items, with an open, nullable type field.
 */
package com.netease.shengbo.maintab.recommend.model

import java.io.Serializable

open class IRecommendData : Serializable{
    open var type : Int ?= null
}
