/*
 * Exposes keyboard visibility as live data that is created on first access and has no value until
 * one is posted.
 */
package com.netease.shengbo.live.room.vm

import androidx.lifecycle.MutableLiveData
import com.netease.cloudmusic.common.framework.viewmodel.AbsViewModel

class RoomLocalViewModel : AbsViewModel() {
    val keyboardVisible by lazy {
        MutableLiveData<Boolean>()
    }
}
