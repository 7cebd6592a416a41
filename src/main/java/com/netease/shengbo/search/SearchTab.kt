/*
 * Integer tab codes that SearchPagerAdapter matches against strategy results.
 */
package com.netease.shengbo.search

interface SearchTab {
    companion object {
        const val User = 1000
        const val Room = 1001
    }
}
