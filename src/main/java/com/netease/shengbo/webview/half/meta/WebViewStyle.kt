package com.netease.shengbo.webview.half.meta

import android.graphics.Color
import android.net.Uri
import org.json.JSONObject
import java.io.Serializable

/**
 * How a half-screen H5 page is shown, read from `{"vertical":{positionType, aspectRatio, alpha,
 * canClose, hasEditor, color}}` (the URL's `popupopen` parameter or the `playlive.popup/open`
 * bridge call).
 */
class WebViewStyle : Serializable {
    /** 1: at the bottom of the screen; any other value: centred. */
    var positionType = POSITION_BOTTOM
    /** Page height divided by screen width. */
    var aspectRatio = 1.0f
    /** Dim amount behind the page, 0..1. */
    var alpha = 0f
    var canClose = true
    var hasEditor = false
    /** Page background (ARGB); transparent when the style gives no colour. */
    var color = Color.TRANSPARENT

    companion object {
        private const val serialVersionUID = 1L
        const val POSITION_BOTTOM = 1
        const val PARAM_POPUP_OPEN = "popupopen"

        @JvmStatic
        fun fromJson(obj: JSONObject): WebViewStyle {
            val vertical = obj.getJSONObject("vertical")
            return WebViewStyle().apply {
                positionType = vertical.optInt("positionType", POSITION_BOTTOM)
                aspectRatio = vertical.optDouble("aspectRatio", 1.0).toFloat()
                alpha = vertical.optDouble("alpha", 0.0).toFloat().coerceIn(0f, 1f)
                canClose = vertical.optBoolean("canClose", true)
                hasEditor = vertical.optBoolean("hasEditor", false)
                val c = vertical.optString("color")
                if (c.isNotEmpty()) {
                    val value = java.lang.Long.parseLong(c.removePrefix("#"), 16)
                    color = if (c.removePrefix("#").length <= 6) (0xFF000000L or value).toInt() else value.toInt()
                }
            }
        }

        /**
         * The style of a URL that asks to open as a half page, or null when it does not (no or
         * unreadable `popupopen` parameter).
         */
        @JvmStatic
        fun fromUrl(url: String): WebViewStyle? {
            val param = try {
                Uri.parse(url).getQueryParameter(PARAM_POPUP_OPEN)
            } catch (e: UnsupportedOperationException) {
                null
            }
            if (param.isNullOrEmpty()) return null
            return try {
                fromJson(JSONObject(param))
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
