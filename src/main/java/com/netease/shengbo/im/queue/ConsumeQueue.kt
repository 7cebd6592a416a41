/*
 * Broadcasts every accepted item to all registered servers, busy or not, and buffers nothing;
 * reset clears each server.
 */
package com.netease.shengbo.im.queue

import com.netease.shengbo.im.AbsMessage

/**
 * 作为消费者，接受消息后，任何状态下都能一直消费
 */
abstract class ConsumeQueue<IN : AbsMessage, OUT : Priorable, SERVER:IQueueServer<OUT>>(
    vararg types: Int
) : AbsChatQueue<IN, OUT>(*types) {

    protected val servers : MutableList<SERVER> = mutableListOf()

    override fun doEnqueue(meta: OUT) {
        for(server in servers){
            server.serve(meta)
        }
    }

    protected fun reset(){
        for(server in servers){
            server.reset()
        }
    }

}
