/*
 * Scoped repo whose get starts an H5PathDataSource fetch and drops the returned value; its effect
 * is the paths stored through H5Config.
 */
package com.netease.shengbo.webview.config.vm

import com.netease.cloudmusic.common.framework2.repo.ScopeRepo
import kotlinx.coroutines.CoroutineScope

class H5PathRepo(scope: CoroutineScope) : ScopeRepo(scope) {
    val remote: H5PathDataSource by lazy { H5PathDataSource(scope) }

    fun get(userId: Long) {
        remote.get(userId)
    }


}
