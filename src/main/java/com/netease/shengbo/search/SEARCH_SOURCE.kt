/*
 * String constants naming where a search came from, such as history, hot keywords, suggestions or
 * typing.
 */
package com.netease.shengbo.search

interface SEARCH_SOURCE {
    companion object {
        val  HISTORY = "history"
        val  HOTKEYWORD = "hotkeyword"
        val DEFAULT_JUMP = "default_jump"
        val DEFAULT_SEARCH = "default_search"
        val SPECIAL_JUMP = "special_jump"
        val SPECIAL_SEARCH = "special_seach"
        val SUGGEST = "suggest"
        val CRTKEYWORD = "crtkeyword"

        val TYPING = "typing"
    }
}
