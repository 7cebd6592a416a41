/*
 * Lenient converters for loosely typed values from NIM extension maps and JSON. Null and
 * JSONObject.NULL map to a zero, false, empty or null default, and numbers convert directly.
 * Anything else goes through its string form, and parse failures are logged and return the
 * default. Top-level copies expose the converters to Java, and two helpers wrap a string in a
 * color span.
 */
package com.netease.shengbo.im

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import org.json.JSONException
import org.json.JSONObject

/**
 * A string such as "42" parses to 42, while "4.2" fails toLong and returns 0.
 */
fun Any?.objToLong(): Long {
    return when (this) {
        null -> 0
        JSONObject.NULL -> 0
        is Long -> this
        is Number -> this.toLong()
        else -> try {
            this.toString().toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            0
        }
    }
}

fun Any?.objToFloat(): Float {
    return when (this) {
        null -> 0.0F
        JSONObject.NULL -> 0.0F
        is Float -> this
        is Number -> this.toFloat()
        else -> try {
            this.toString().toFloat()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            0.0F
        }
    }
}

/**
 * A Long is narrowed with toInt, so 4294967301 becomes 5.
 */
fun Any?.objToInt(): Int {
    return when (this) {
        null -> 0
        JSONObject.NULL -> 0
        is Int -> this
        is Number -> this.toInt()
        else -> try {
            this.toString().toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            0
        }
    }
}

fun Any?.objToDouble(): Double {
    return when (this) {
        null -> 0.0
        JSONObject.NULL -> 0.0
        is Double -> this
        is Number -> this.toDouble()
        else -> try {
            this.toString().toDouble()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            0.0
        }
    }
}

/**
 * Numbers are true only when equal to 1; strings are true only for "true" in any letter case.
 */
fun Any?.objToBoolean(): Boolean {
    return when (this) {
        null -> false
        JSONObject.NULL -> false
        is Boolean -> this
        is Number -> this == 1
        else -> this.toString().toBoolean()
    }
}

fun Any?.objToString(): String {
    return when (this) {
        null -> ""
        JSONObject.NULL -> ""
        is String -> this
        else -> this.toString()
    }
}

/**
 * 转换为Map，非Map返回null
 */
fun Any?.objToMap(): Map<*, *>? = this as? Map<*, *>
/**
 * Strings are parsed as JSON, and invalid text logs the error and returns null. All other types
 * also return null.
 */
fun Any?.objToJson(): JSONObject? {
    return when (this) {
        null -> null
        JSONObject.NULL -> null
        is JSONObject -> this
        is String -> try {
            JSONObject(this)
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
        else -> null
    }
}

/**
 * The JvmName differs from the extension's because the extension compiles to a static method with
 * the same parameter list.
 */
@JvmName("objToLongOf")
fun objToLong(o: Any?): Long = o.objToLong()

@JvmName("objToIntOf")
fun objToInt(o: Any?): Int = o.objToInt()

@JvmName("objToStringOf")
fun objToString(o: Any?): String = o.objToString()

@JvmName("objToBooleanOf")
fun objToBoolean(o: Any?): Boolean = o.objToBoolean()

@JvmName("objToMapOf")
fun objToMap(o: Any?): Map<*, *>? = o.objToMap()

fun SpannableString.addSpan(what: Any, start: Int, end: Int, flags: Int): SpannableString {
    setSpan(what, start, end, flags)
    return this
}

/**
 * The span covers the whole string. INCLUSIVE_EXCLUSIVE gives text inserted at the start the
 * color, but not text appended at the end.
 */
fun String.color(color: Int): CharSequence =
    SpannableString(this).addSpan(ForegroundColorSpan(color), 0, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
