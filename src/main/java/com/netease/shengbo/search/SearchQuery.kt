/*
 * Carries a search keyword together with an integer type code.
 */
package com.netease.shengbo.search

class SearchQuery(val key: String, val type: Int)
