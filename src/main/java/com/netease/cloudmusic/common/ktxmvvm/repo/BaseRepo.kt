/*
 * Exposes the constructor's scope as vmscope, so repository work runs in the caller's scope.
 */
package com.netease.cloudmusic.common.ktxmvvm.repo

import kotlinx.coroutines.CoroutineScope

abstract class BaseRepo(val scope: CoroutineScope) : IBaseRepo {
    override val vmscope: CoroutineScope
        get() = scope
}
