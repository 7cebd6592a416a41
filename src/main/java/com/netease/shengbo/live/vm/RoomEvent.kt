/*
 * Holds a room number and flags for entering and shutting down.
 */
package com.netease.shengbo.live.vm

class RoomEvent(val liveRoomNo:Long,val enter:Boolean,val shutDown:Boolean)
