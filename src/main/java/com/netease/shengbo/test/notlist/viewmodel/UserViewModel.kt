/*
 * Loads one UserMeta without paging, plus a separate string resource. provideDefaultRepo creates
 * the UserRepo and keeps it. loadAnother later reuses that same repo.
 */
package com.netease.shengbo.test.notlist.viewmodel

import android.app.Application

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope

import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.common.framework2.repo.NotListRepo
import com.netease.cloudmusic.common.framework2.viewmodel.NotListViewModel
import com.netease.shengbo.test.notlist.meta.UserMeta
import com.netease.shengbo.test.notlist.repo.UserRepo

class UserViewModel(application: Application) : NotListViewModel<String, UserMeta>(application) {

    private var userRepo: UserRepo? = null

    /**
     * Receives the result of every loadAnother call through observerLiveData.
     */
    var anotherData: MediatorLiveData<Resource<String>> = MediatorLiveData()

    override fun provideDefaultRepo(): NotListRepo<String, UserMeta>? {
        userRepo = UserRepo(viewModelScope)
        return userRepo
    }

    fun loadAnother(str: String) {
        // Requires provideDefaultRepo to have run first; otherwise userRepo is null and the !!
        // throws.
        observerLiveData(anotherData, userRepo!!.getAnotherData(str))
    }
}
