/*
 * Wrapper for a list of user search hits.
 */
package com.netease.shengbo.search.meta

data class SearchUserResult(
    val itemList: List<SearchUser>
)
