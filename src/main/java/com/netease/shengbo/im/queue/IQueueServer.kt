/*
 * A consumer that reports whether it is idle and accepts items.
 */
package com.netease.shengbo.im.queue

interface IQueueServer<T> {

    fun isEmpty():Boolean

    fun serve(t:T)

    fun reset(){

    }
}
