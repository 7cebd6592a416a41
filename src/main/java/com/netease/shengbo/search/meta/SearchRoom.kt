/*
 * Search result entry for a live room, with the query that found it.
 */
package com.netease.shengbo.search.meta

data class SearchRoom(
    var liveRoomNo: Long = 0L,
    var avatarImgUrl: String = "",
    var onlineNumber: Int = 0,
    var title: String = ""
) {

    /**
     * Declared outside the constructor, so the generated equals, hashCode, toString and copy
     * ignore it.
     */
    var keyword: String = ""

}
