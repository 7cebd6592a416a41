/*
 * Loads a user's balance through BalanceApi inside the given coroutine scope and exposes it as
 * nullable LiveData of a ParamResource keyed by a Long. query nests the request in loadSequent,
 * simpleLiveData and loadData, each given the userId, while the request itself sends only an empty
 * field map.
 */
package com.netease.shengbo.profile.balance.vm

import androidx.lifecycle.LiveData
import com.netease.appservice.network.retrofit.retrofit
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.core.framework.datasource.SequenceDataSource
import com.netease.cloudmusic.core.framework.datasource.simpleLiveData
import com.netease.shengbo.profile.balance.Balance
import kotlinx.coroutines.CoroutineScope

class BalanceQueryDataSource(scope: CoroutineScope) : SequenceDataSource<ParamResource<Long, Balance>>(scope) {
    private val api: BalanceApi = retrofit.create(BalanceApi::class.java)

    fun query(userId: Long): LiveData<ParamResource<Long, Balance>>? = loadSequent {
        simpleLiveData(userId) {
            loadData(userId) {
                api.query(emptyMap<String, Any>())
            }
        }
    }

}
