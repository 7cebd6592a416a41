/*
 * Builds report requests for users and comments as a parameter map and runs them through
 * ReportRepo. The result LiveData comes from observerLiveData over one shared MediatorLiveData.
 * reportUser and reportComment are fixed-argument shortcuts into report, which leaves out any
 * non-positive id or empty string.
 */
package com.netease.shengbo.live.vm

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.common.framework2.repo.NotListRepo
import com.netease.cloudmusic.common.framework2.viewmodel.NotListViewModel
import com.netease.shengbo.live.repo.ReportRepo

class ReportViewModel(app:Application) : NotListViewModel<Map<String,Any>,Any>(app) {
    companion object {
        const val TYPE_NICK = 101
        const val TYPE_AVATAR = 102
        const val TYPE_COMMET = 103
        const val TYPE_POLITICS = 201
        const val TYPE_PORN = 202
        const val TYPE_LOW = 203
        const val TYPE_LEAVING = 204
        const val TYPE_OTHER = 299
    }

    private val dataSource = MediatorLiveData<Resource<Any>>()
    private val repo = ReportRepo(viewModelScope)
    override fun provideDefaultRepo(): NotListRepo<Map<String, Any>, Any> {
        return repo
    }
    fun reportUser(liveRoomNo: Long,reportedUserId: Long, reportContentType: String) : LiveData<Resource<Any>>{
        // Sends source type "1" with an empty sub-type and content, so those two keys are dropped.
        return report(liveRoomNo,reportedUserId,"1",reportContentType,"","")
    }
    fun reportComment(reportedUserId: Long, reportContentType: String,content: String) : LiveData<Resource<Any>>{
        // Passing 0L as the room number drops liveRoomNo, since only positive ids are added.
        return report(0L,reportedUserId,"1",reportContentType,"",content)
    }
    fun report(liveRoomNo: Long,reportedUserId: Long,reportSourceType: String,reportContentType: String,reportContentSubType: String,content: String):LiveData<Resource<Any>>{
        // Only reportSourceType is always present; reportUser(0, 5, "101") yields
        // {reportSourceType=1, reportedUserId=5, reportContentType=101}.
        val params = hashMapOf<String,Any>()
        params["reportSourceType"] = reportSourceType
        if(liveRoomNo > 0L) {
            params["liveRoomNo"] = liveRoomNo
        }
        if(reportedUserId > 0L) {
            params["reportedUserId"] = reportedUserId
        }
        if(!TextUtils.isEmpty(reportContentType)) {
            params["reportContentType"] = reportContentType
        }
        if(!TextUtils.isEmpty(reportContentSubType)) {
            params["reportContentSubType"] = reportContentSubType
        }
        if(!TextUtils.isEmpty(content)) {
            params["content"] = content
        }
        // Every report call reuses the same dataSource mediator.
        return observerLiveData(
            dataSource,
            repo.getDefaultData(params)
        )
    }
}
