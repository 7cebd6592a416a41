/*
 * Plain mutable holder of selection state; every field starts as false, null or zero.
 */
package com.netease.shengbo.gift.meta

class SelectedInfo{
    var selectAll = false
    var playgroundList: List<PartyUserLite>? = null
    var selectedId:List<Long>? = null
    var selectedPos:Int = 0
    var batchLevel:Int = 0
    var num = 0
    var id:Long = 0L
}
