/*
 * Holds a bucket id string as observable LiveData within this view model.
 */
package com.netease.shengbo.image.picker.vm

import androidx.lifecycle.MutableLiveData

import com.netease.cloudmusic.common.ktxmvvm.vm.BaseViewModel

class ImagePickerViewModel : BaseViewModel() {
    val bucketId = MutableLiveData<String>()
}
