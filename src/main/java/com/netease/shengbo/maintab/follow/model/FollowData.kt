/*
 * Follow-list item type that reuses RoomData unchanged and is Serializable.
 */
package com.netease.shengbo.maintab.follow.model

import com.netease.shengbo.maintab.recommend.model.RoomData

import java.io.Serializable

class FollowData : RoomData(), Serializable {

}
