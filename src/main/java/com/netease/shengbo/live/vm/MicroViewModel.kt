/*
 * Loads the mic waiting data for one room through MicroRepo and keeps it current. Each
 * Ground_UserOp message from PartyIM triggers refresh, which repeats the last onEnterRoom request.
 * Results go through observerLiveData together with the public dataSource.
 */
package com.netease.shengbo.live.vm

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.common.framework2.repo.NotListRepo
import com.netease.cloudmusic.common.framework2.viewmodel.NotListViewModel
import com.netease.shengbo.im.AbsMessage
import com.netease.shengbo.im.MsgType
import com.netease.shengbo.im.PartyIM
import com.netease.shengbo.live.meta.MicroWait
import com.netease.shengbo.live.repo.MicroRepo

class MicroViewModel(app:Application):NotListViewModel<Map<String, Any>, MicroWait>(app){
    /**
     * 0 means no room has been entered yet, and refresh does nothing until onEnterRoom sets a real
     * number.
     */
    private var mLiveRoomNo = 0L

    val dataSource = MediatorLiveData<Resource<MicroWait>>()

    private val repo : MicroRepo = MicroRepo(viewModelScope)

    init {
        // The observer is registered without a lifecycle owner, so it fires for every such message
        // while the view model exists.
        PartyIM.observeMessage(MsgType.Ground_UserOp)
            .observeForever(object: Observer<AbsMessage>{
                override fun onChanged(t: AbsMessage?) {
                    refresh()
                }
            })
    }

    override fun provideDefaultRepo(): NotListRepo<Map<String, Any>, MicroWait> {
        return repo
    }

    fun onEnterRoom(liveRoomNo : Long):LiveData<Resource<MicroWait>>{
        // Stored so that refresh can rebuild the same request later.
        mLiveRoomNo = liveRoomNo
        val params = HashMap<String, Any>()
        params["liveRoomNo"] = liveRoomNo

        return observerLiveData(
            dataSource,
            repo.getDefaultData(params)
        )
    }

    override fun refresh() {
        if(mLiveRoomNo != 0L){
            onEnterRoom(mLiveRoomNo)
        }
    }
}
