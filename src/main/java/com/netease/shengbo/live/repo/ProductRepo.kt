/*
 * Loads the recharge product list as LiveData of Resource<ProductRsp> through a network-only data
 * source built fresh for each call. getDefaultData only delegates to getProduct. So loading
 * through the repo's default entry and calling getProduct directly send the same request with the
 * same parameters.
 */
package com.netease.shengbo.live.repo

import androidx.lifecycle.LiveData
import com.netease.appservice.network.retrofit.getRetrofit
import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.common.framework2.repo.NotListRepo
import com.netease.cloudmusic.core.framework.datasource.NetworkOnlyDataSource
import com.netease.cloudmusic.network.retrofit.ApiResult
import com.netease.shengbo.live.meta.ProductRsp
import kotlinx.coroutines.CoroutineScope

class ProductRepo(scope: CoroutineScope) :
    NotListRepo<Map<String, Any>, ProductRsp>(scope) {

    private val api = getRetrofit().create(ProductApi::class.java)

    override fun getDefaultData(
        param: Map<String, Any>
    ): LiveData<Resource<ProductRsp>> {
        return getProduct(param)
    }

    fun getProduct(
        requestParam: Map<String, Any>
    ): LiveData<Resource<ProductRsp>> {
        return object : NetworkOnlyDataSource<ProductRsp, ProductRsp>() {
            override fun createCall(requestParam: Map<String, Any>): LiveData<ApiResult<ProductRsp>> {
                return api.getProduct(requestParam)
            }

            override fun provideRequestParam(): Map<String, Any> {
                // This requestParam is getProduct's argument, captured by the anonymous object.
                // Only inside createCall does that method's own parameter of the same name shadow
                // it.
                return requestParam.toMutableMap()
            }

            override fun convert(responseData: ProductRsp): ProductRsp {
                return responseData
            }

        }.asLiveData()
    }

}
