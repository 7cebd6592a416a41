/*
 * Ordering keys: prior first, then receiveTime, as PriorityQueue compares them.
 */
package com.netease.shengbo.im.queue

interface Priorable {

    val receiveTime:Long

    val prior :Int
}
