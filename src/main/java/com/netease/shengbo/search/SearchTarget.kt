/*
 * Holds the single integer target code Main as a constant.
 */
package com.netease.shengbo.search

interface SearchTarget {
    companion object {
        const val Main = 0
    }
}
