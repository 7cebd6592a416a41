/*
 * Routes follow actions to two data sources bound to the repo's scope; both methods return
 * nothing, so callers read outcomes from optDataSource and statusDataSource.
 */
package com.netease.shengbo.gift.vm

import com.netease.cloudmusic.common.framework2.repo.ScopeRepo
import com.netease.shengbo.gift.meta.FollowRequest
import kotlinx.coroutines.CoroutineScope

class FollowOptRepo(scope: CoroutineScope) : ScopeRepo(scope) {

    /**
     * Built lazily on first use, so a source that is never used is never created.
     */
    val optDataSource by lazy { FollowOptDataSource(scope) }
    val statusDataSource by lazy { FollowStatusDataSource(scope) }

    fun follow(request: FollowRequest) {

        optDataSource.follow(request)

    }

    fun isFollow(request: FollowRequest) {

        statusDataSource.isFollow(request)

    }
}
