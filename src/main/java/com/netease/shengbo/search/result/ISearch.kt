/*
 * Lets a result page run a search for a given query string.
 */
package com.netease.shengbo.search.result

interface ISearch {

    fun search(input: String)

}
