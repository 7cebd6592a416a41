/*
 * Holds profile screen state: three data sources, each created on first access with
 * viewModelScope, plus LiveData for whether the profile is one's own (initially true) and the
 * loaded profile (initially null).
 */
package com.netease.shengbo.profile.info.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.netease.shengbo.profile.info.meta.ProfileCenterMeta

class ProfileInfoViewModel : ViewModel() {

    val profileInfoRepo by lazy { ProfileInfoDataSource(viewModelScope) }

    val picWallRepo by lazy { PicWallDataSource(viewModelScope) }

    val giftWallRepo by lazy { GiftWallDataSource(viewModelScope) }

    val isSelfLiveData = MutableLiveData(true)

    val profile = MutableLiveData<ProfileCenterMeta?>(null)

}
