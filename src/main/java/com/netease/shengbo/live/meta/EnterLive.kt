/*
 * Carries a list of live rooms and a start index into it, serializable so it can be passed whole
 * between screens.
 */
package com.netease.shengbo.live.meta

import com.netease.shengbo.home.meta.LiveData

import java.io.Serializable

class EnterLive(
    val infos: List<LiveData>,
    val pos: Int
): Serializable {

    var source: String? = null
    var alg: String? = null

    companion object {

        @JvmStatic
        fun to(id: Long): EnterLive {
            val data = LiveData(id)
            // A single-room list opened at index 0, so pos always points at the entry just built.
            return EnterLive(infos = arrayListOf(data), pos = 0)
        }

        @JvmStatic
        fun to(infos: List<LiveData>, pos: Int): EnterLive {
            return EnterLive(infos, pos)
        }
    }

}
