/*
 * Response body of a gift send; balance stays -1 unless set.
 */
package com.netease.shengbo.gift.send

class GiftResult {
    var code = 0
    var msg = ""
    var balance = -1
}
