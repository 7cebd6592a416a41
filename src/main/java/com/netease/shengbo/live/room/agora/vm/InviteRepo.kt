/*
 * Sends a user's reply to an invite: userDealInvite passes the InviteRequest through loadOnce and
 * simpleLiveData, whose block hands it to the remote source's userDealInvite.
 */
package com.netease.shengbo.live.room.agora.vm

import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.common.framework2.repo.SingleRepo
import com.netease.cloudmusic.core.framework.datasource.simpleLiveData
import com.netease.shengbo.live.room.agora.meta.InviteRequest
import com.netease.shengbo.live.room.agora.meta.InviteResult
import kotlinx.coroutines.CoroutineScope

class InviteRepo(scope: CoroutineScope) : SingleRepo<ParamResource<InviteRequest, InviteResult>>(scope) {

	/**
	 * Created on first access, which is the first userDealInvite call, and uses the same coroutine
	 * scope as the repo.
	 */
	internal val remote by lazy {
		InviteDataSource(scope)
	}

	fun userDealInvite(request: InviteRequest) = loadOnce {
		simpleLiveData(request) {
			remote.userDealInvite(it)
		}
	}
}
