/*
 * Extension that makes a MediatorLiveData pass on every value emitted by another LiveData.
 */
@file:JvmName("KtxRecycleViewLiveDataKt")

package com.netease.cloudmusic.common.ktxmvvm.ui.ktxrecycleview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun MediatorLiveData<out Any>.observeListSource(
    source: LiveData<out Any>
){
    this.addSource(source){
        this.value = it
    }
}
