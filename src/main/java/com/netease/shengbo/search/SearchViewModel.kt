/*
 * Keeps the search keyword history shared by the search screens, loading it from preferences at
 * creation, changing it in memory, and writing it back only when save is called after a change;
 * historyList is reassigned with the same list instance so its observers fire.
 */
package com.netease.shengbo.search

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.netease.cloudmusic.common.ktxmvvm.vm.BaseViewModel
import com.netease.cloudmusic.utils.StringUtils
import com.netease.shengbo.settings.PartyPreference

class SearchViewModel : BaseViewModel() {
    val historyList = MutableLiveData<ArrayList<String>>()
    val searchQuery = MutableLiveData<SearchQuery>()
    val internalSearchQuery = MutableLiveData<String>()
    private val HISTORY_SEP = "\t"
    /**
     * Starts true so save writes nothing until addHistory or clear changes the list.
     */
    private var hadSaveSearchKeywordHistory = true
    private var lastSearchTime: Long = 0
    private var lastKeyword: String? = null

    init {
        val searchKeywordHistoryStr = PartyPreference.get("searchKeywordHistory", "")
        if (!TextUtils.isEmpty(searchKeywordHistoryStr)) {
            historyList.value = ArrayList(searchKeywordHistoryStr.split(HISTORY_SEP.toRegex()))
        }
    }

    fun addHistory(input: String) {
        if (StringUtils.isBlank(input)) {
            return
        }
        val keyword = input.trim()
        lastKeyword = keyword
        lastSearchTime = System.currentTimeMillis()
        val list = historyList.value ?: ArrayList()
        // Repeating the newest keyword still updates lastKeyword and lastSearchTime but leaves the
        // list and the dirty flag alone.
        if (list.isNotEmpty() && list[0] == keyword) {
            return
        }
        hadSaveSearchKeywordHistory = false
        list.remove(keyword)
        list.add(0, keyword)
        // Only one entry is added per call, so dropping the last keeps at most 20: a new keyword
        // on a full list makes 21, and the oldest goes.
        if (list.size > 20) {
            list.removeAt(list.size - 1)
        }
        historyList.value = list
    }

    fun clear() {
        val list = historyList.value ?: return
        list.clear()
        historyList.value = list
        hadSaveSearchKeywordHistory = false
    }

    fun save() {
        if (!hadSaveSearchKeywordHistory) {
            PartyPreference.set("searchKeywordHistory", StringUtils.join(historyList.value, HISTORY_SEP))
            hadSaveSearchKeywordHistory = true
        }
    }
}
