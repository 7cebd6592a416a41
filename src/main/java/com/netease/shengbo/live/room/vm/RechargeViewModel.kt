/*
 * Holds the product and payment repositories, both tied to this view model's coroutine scope, and
 * a nullable product result slot that starts empty.
 */
package com.netease.shengbo.live.room.vm

import androidx.lifecycle.viewModelScope
import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.common.framework2.viewmodel.NeteaseViewModel
import com.netease.shengbo.live.meta.ProductRsp
import com.netease.shengbo.live.repo.ProductRepo
import com.netease.shengbo.pay.repo.PayRepo

class RechargeViewModel : NeteaseViewModel() {
    val productRepo = ProductRepo(viewModelScope)
    val payRepo = PayRepo(viewModelScope)
    var productLivedata: Resource<ProductRsp>? = null
}
