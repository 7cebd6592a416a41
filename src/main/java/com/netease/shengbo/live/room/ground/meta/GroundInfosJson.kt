/*
 * Holds a plain list of ground slots, with no lookup helpers.
 */
package com.netease.shengbo.live.room.ground.meta

import com.netease.shengbo.live.room.meta.GroundInfo

class GroundInfosJson(var positionInfos: List<GroundInfo>)
