/*
 * Wrapper for a list of room search hits.
 */
package com.netease.shengbo.search.meta

data class SearchRoomResult(
        val itemList: List<SearchRoom>
)
