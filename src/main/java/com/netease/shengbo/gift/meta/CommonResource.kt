/*
 * Base serializable pair of resource url and md5, both defaulting empty.
 */
package com.netease.shengbo.gift.meta

import java.io.Serializable

open class CommonResource : Serializable {
    var url:String = ""
    var md5:String = ""
}
