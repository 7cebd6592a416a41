/*
 * List wrapper of FollowData items, the body type FollowApi returns.
 */
package com.netease.shengbo.maintab.follow.model

import com.netease.cloudmusic.common.framework2.meta.KtListWrapper

class FollowList : KtListWrapper<FollowData>()
