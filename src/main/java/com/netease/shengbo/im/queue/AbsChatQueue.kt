/*
 * Base for queues that take IM messages of the given types, filter them and hand the parsed
 * results to a subclass. inOrExit(true) must run first: it gets a mediator for the types and
 * attaches the observer, which casts each message to IN and passes it through enqueue. Exiting
 * detaches the mediator and sets enter to false, so later messages are ignored.
 */
package com.netease.shengbo.im.queue

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.netease.shengbo.im.AbsMessage
import com.netease.shengbo.im.PartyIM

abstract class AbsChatQueue<IN : AbsMessage,OUT>(private vararg val types:Int):IQueue<IN,OUT> {

    var mediator : MediatorLiveData<AbsMessage>? = null

    private val observer = Observer<AbsMessage> {
        enqueue(it as IN)
    }

    var enter = true

    protected abstract fun validate(msg:IN):Boolean

    protected abstract fun parseMessage(msg:IN):OUT?

    protected abstract fun doEnqueue(meta:OUT)

    override fun enqueue(msg: IN) {
        if(!enter) return
        if(!validate(msg)){
            return
        }
        val meta = parseMessage(msg) ?: return
        doEnqueue(meta)

    }

    protected open fun addObserver(mediator: MediatorLiveData<AbsMessage>,ob:Observer<AbsMessage>){
        mediator.observeForever(ob)
    }


    override fun inOrExit(enter: Boolean) {
        if(enter){
            mediator = PartyIM.observeMessage(*types)
            mediator?.let { addObserver(it,observer) }
        }else{
            mediator?.let { PartyIM.unobserveMessage(it,*types) }
            mediator = null
        }
        this.enter = enter
    }
}
