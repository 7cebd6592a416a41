/*
 * Base repository that keeps the coroutine scope it is given at construction, for subclasses such
 * as SingleRepo.
 */
package com.netease.cloudmusic.common.framework2.repo

import kotlinx.coroutines.CoroutineScope

open class ScopeRepo(val scope: CoroutineScope) : IRepo
