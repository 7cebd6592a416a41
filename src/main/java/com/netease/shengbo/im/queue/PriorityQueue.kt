/*
 * Hands each accepted item to the first idle server and otherwise buffers it. Calling empty pulls
 * the best buffered item into a free server, so it belongs wherever a server frees up. Subclasses
 * fill servers, and showingCallback hears whenever the busy-server count changes.
 */
package com.netease.shengbo.im.queue

import com.netease.shengbo.im.AbsMessage

abstract class PriorityQueue<IN : AbsMessage, OUT : Priorable, SERVER : IQueueServer<OUT>>(vararg types:Int):AbsChatQueue<IN,OUT>(*types) {

    protected val queueList = mutableListOf<OUT>()

    protected val comparator by lazy {
        // A lower prior goes first, and ties go to the earlier receiveTime, so Self (100) comes
        // before Other (101).
        Comparator<OUT> { o1, o2 ->
            when {
                o1.prior != o2.prior -> {
                    o1.prior - o2.prior
                }
                o1.receiveTime == o2.receiveTime -> {
                    0
                }
                o1.receiveTime - o2.receiveTime < 0 -> -1
                else->1
            }
        }
    }

    protected val servers = ArrayList<SERVER>()

    /**
     * 通知是否有正在服务的服务，以及正在服务的数量
     */
    var showingCallback:((Boolean,Int)->Unit)? = null

    var showingNum = 0

    /**
     * 分发到服务中
     */
    open fun toServer(out:OUT):Boolean{
        for(server in servers){
            if( server.isEmpty()){
                server.serve(out)
                return true
            }
        }
        return false
    }

    private fun checkIsShowing(){
        val callback = showingCallback ?:return
        var num = 0
        for(server in servers){
            if(server.isEmpty()){
                continue
            }
            num ++
        }
        // Fires only on a change: going from 0 to 2 busy servers calls back (true, 2) once.
        if(num == showingNum){
            return
        }
        callback(num > 0,num)
        showingNum = num
    }

    override fun doEnqueue(meta: OUT) {
        if(!toServer(meta)){
            if(servers.isNotEmpty()){
                queueList.add(meta)
            }else{
                empty(meta)
            }
        }
        checkIsShowing()
    }

    override fun empty(meta: OUT) {
        scheduleNext()
        checkIsShowing()
    }

    open fun scheduleNext(){
        if(queueList.size > 0){
            // Sorting on each take rather than on each insert keeps add cheap.
            if(queueList.size != 1){
                queueList.sortWith(comparator)
            }
            val out = queueList.removeAt(0)
            toServer(out)
        }
    }

    override fun inOrExit(enter: Boolean) {
        super.inOrExit(enter)
        if(!enter){
            reset()
        }
    }

    open fun reset(){
        queueList.clear()
        for(server in servers){
            server.reset()
        }
    }
}
