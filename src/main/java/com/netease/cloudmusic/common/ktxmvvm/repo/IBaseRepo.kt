/*
 * Requires each repository to expose the CoroutineScope that its coroutines run in.
 */
package com.netease.cloudmusic.common.ktxmvvm.repo

import kotlinx.coroutines.CoroutineScope

interface IBaseRepo {
    val vmscope : CoroutineScope
}
