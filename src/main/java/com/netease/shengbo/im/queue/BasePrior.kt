/*
 * Priority values; Self is lower, so it sorts first in PriorityQueue.
 */
package com.netease.shengbo.im.queue

interface BasePrior {
    companion object{
        const val Self = 100
        const val Other = 101
    }
}
