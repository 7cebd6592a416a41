/*
 * Builds SLog records from an action name plus either vararg key/value pairs or a fastjson object.
 * Each value is flattened to a string, and the current process from ApplicationWrapper is stamped
 * on the record.
 */
package com.netease.cloudmusic.perf.aidl

import com.alibaba.fastjson.JSONObject
import com.netease.cloudmusic.common.ApplicationWrapper

fun SLogFactory.from(action:String, vararg values: Any?): SLog {
    val valueMap = HashMap<String, String>()
    // values holds alternating key/value pairs; a trailing key without a value is dropped
    for (i in values.indices step 2) {
        if (i + 1 >= values.size) {
            break
        }
        // A null key skips its pair, and a null value is stored as the text "null". For example,
        // ("a", null) gives a -> "null".
        values[i]?.run {
            valueMap[toString()] = if (values[i + 1] != null) "${values[i + 1]}" else "null"
        }
    }
    return SLog(action).apply {
        this.values = valueMap
        process = ApplicationWrapper.getInstance().process
    }
}

fun SLogFactory.from(action: String, json: JSONObject):SLog{
    val valueMap = HashMap<String, String>()
    for(it in json.entries){
        valueMap[it.key] = it.value.toString()
    }
    return SLog(action).apply {
        values = valueMap
        process = ApplicationWrapper.getInstance().process
    }
}
