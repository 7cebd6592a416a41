/*
 * Ties a queue to a lifecycle owner: create and destroy follow ON_CREATE and ON_DESTROY. Items
 * passed to delay are held until the owner returns to STARTED, then replayed into the queue in
 * arrival order.
 */
package com.netease.shengbo.im.queue

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class QueueLifecycleObserver<IN : Queueable>(val queue: IQueue<IN, *>) : LifecycleEventObserver {

    private val pool : MutableList<IN> by lazy {
        mutableListOf()
    }

    var vis = true

    private fun onVisible(){
        for(msg in pool){
            queue.enqueue(msg)
        }
        pool.clear()
    }

    fun delay(queueable: IN){
        pool.add(queueable)
    }

    fun reset(){
        pool.clear()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val visible = source.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        // Acts only on a change in visibility, so the pool is flushed only on the move to visible.
        if(visible != vis){
            vis = visible
            if(visible){
                onVisible()
            }
        }

        if(event == Lifecycle.Event.ON_CREATE){
            queue.create()
        }
        if(event == Lifecycle.Event.ON_DESTROY){
            queue.destroy()
        }
    }
}
