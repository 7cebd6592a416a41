/*
 * Holds one batch-send option of a gift, matched by level and count.
 */
package com.netease.shengbo.gift.meta

import java.io.Serializable

class BatchInfo : Serializable {
    var level = 0
    var num = 0
    var showTime: Long = 0
    var commonMaterialFile: AnimResource? = null
        private set
    var remark: String = ""

    fun hasAnim(): Boolean {
        // Returns false when no material file is set.
        return commonMaterialFile?.hasAnim() ?: false
    }
}
