/*
 * Turns the response text for H5Api.getH5Path into a JSONObject, under the converter name used in
 * that call's annotation.
 */
package com.netease.shengbo.webview.config.vm

import com.netease.cloudmusic.network.retrofit.converter.AbsManualApiConverter
import com.netease.cloudmusic.network.retrofit.encrpty.IEncryptDecoder
import okhttp3.ResponseBody
import org.json.JSONObject

class H5PathConverter(decoder: IEncryptDecoder) : AbsManualApiConverter<JSONObject>(decoder) {
    override fun responseConvert(): String = "H5PathConverter"

    override fun convert(value: ResponseBody, data: String): JSONObject? {
        // The JSONObject constructor throws JSONException when data is not a JSON object.
        return JSONObject(data)

    }
}
