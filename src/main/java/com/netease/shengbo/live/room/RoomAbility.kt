/*
 * Declares an interface with no members, so implementing it adds nothing.
 */
package com.netease.shengbo.live.room

interface RoomAbility {
}
