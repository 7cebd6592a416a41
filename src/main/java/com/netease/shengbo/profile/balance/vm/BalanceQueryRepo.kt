/*
 * Repository bound to a coroutine scope that lazily builds the remote data source on first use and
 * forwards balance queries to it, discarding the returned LiveData.
 */
package com.netease.shengbo.profile.balance.vm

import com.netease.cloudmusic.common.framework2.repo.ScopeRepo
import kotlinx.coroutines.CoroutineScope

class BalanceQueryRepo(scope: CoroutineScope) : ScopeRepo(scope) {
    val remote: BalanceQueryDataSource by lazy { BalanceQueryDataSource(scope) }

    fun query(userId: Long) {
        remote.query(userId)
    }

}
