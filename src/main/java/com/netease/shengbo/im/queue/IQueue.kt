/*
 * Contract for queues; empty, create and destroy default to doing nothing.
 */
package com.netease.shengbo.im.queue

interface IQueue<IN:Queueable,OUT> {
    fun enqueue(msg:IN)

    fun empty(meta:OUT){

    }

    fun inOrExit(enter:Boolean)

    fun create(){

    }

    fun destroy(){

    }
}
