/*
 * Search result entry for a user, with the query that found it.
 */
package com.netease.shengbo.search.meta

import com.netease.shengbo.profile.Profile

data class SearchUser(
        val userProfile: Profile
) {

    var keyword: String = ""

}
