/*
 * Turns alternating key/value arguments into a JSONObject and sends it as an event through the
 * IStatistic service. log3 builds the object with convert and hands it to log2. log2 adds an
 * appState of background or active when the caller gave none and IAppGroundManager is available.
 * With no IStatistic service, nothing is logged.
 */
package com.netease.appservice.statistic.plain

import com.alibaba.fastjson.JSONObject
import com.netease.cloudmusic.appground.IAppGroundManager
import com.netease.cloudmusic.common.ServiceFacade
import com.netease.cloudmusic.core.BuildConfig
import com.netease.cloudmusic.core.statistic.IStatistic

class PartyStatisticUtils {

    companion object {

        private fun convert(vararg values: Any?) : JSONObject{
            val json = JSONObject()
            if(BuildConfig.DEBUG && values.size % 2 != 0){
                throw RuntimeException("BI value size must be even")
            }
            // The bound values.size - 1 drops an unpaired last value in release builds, so 5
            // values give pairs only at indices 0-1 and 2-3.
            for(i in 0 until values.size - 1 step 2){
                val valueKey = values[i]
                val valueValue = values[i + 1]
                // A pair with a null key or null value is skipped and not stored.
                if(valueKey == null || valueValue == null) continue
                if(BuildConfig.DEBUG && (!(valueValue is Long || valueValue is Int
                                || valueValue is Double || valueValue is Float
                                || valueValue is String || valueValue is Boolean))){
                    throw RuntimeException("value must be long,int,double,float,String,boolean:${valueValue}")
                }
                json[valueKey.toString()] = valueValue
            }

            return json
        }

        /**
         * 记录日志
         * Kv1 k:value, k:value形式
         */
        fun log3(action: String, vararg values:Any?) {
            log2(action, convert(*values))

        }

        fun log2(action: String, json: JSONObject) {
            ServiceFacade.get(
                IStatistic::class.java
            )?.let {
                // An appState supplied by the caller is never overwritten.
                if (!json.containsKey("appState") && ServiceFacade.get(IAppGroundManager::class.java) != null) {
                    json["appState"] =
                        if (ServiceFacade.get(IAppGroundManager::class.java)!!.isBackground()) "background" else "active"
                }
                it.logJSON(
                    action, json
                )
            }
        }
    }

}
