/*
 * Keeps every received log plus the subset matching the current keyword, and publishes that subset
 * through LiveData after each change: log appends to both, filter rebuilds the subset from all,
 * clear empties both.
 */
package com.netease.cloudmusic.log.panel.statistic

import androidx.lifecycle.MutableLiveData

import com.netease.cloudmusic.perf.aidl.SLog

import java.util.concurrent.atomic.AtomicLong

class DataSource {

    val idGenerator = AtomicLong()
    val list = MutableLiveData<ArrayList<SLog>>()

    var keyWord: String = ""
    val current = ArrayList<SLog>()
    val all = ArrayList<SLog>()

    fun clear() {
        all.clear()
        current.clear()
        // Posts the same list object that later calls keep changing, not a copy.
        list.postValue(current)
    }

    // Both lists keep at most the 300 newest entries
    fun log(log: SLog) {
        // Ids start at 1 and rise by one per entry; SLogDiffCallback uses them as row identity.
        log.id = idGenerator.incrementAndGet()
        all.add(log)
        if (all.size > 300) {
            all.removeAt(0)
        }
        if (log.filter(keyWord)) {
            current.add(log)
        }
        if (current.size > 300) {
            current.removeAt(0)
        }
        list.postValue(current)
    }

    fun filter(str: CharSequence?) {
        // A null str never equals the String keyword, so it goes on and becomes the keyword "null"
        // through toString.
        if (keyWord == str) {
            return
        }
        keyWord = str.toString()
        current.clear()
        all.forEach {
            if (it.filter(keyWord)) {
                current.add(it)
            }
        }
        list.postValue(current)
    }

}
