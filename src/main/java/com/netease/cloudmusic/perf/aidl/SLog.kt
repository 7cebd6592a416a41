/*
 * A parcelable log record holding an action, a string map of values, a timestamp and a process
 * code, which it renders as colored spannable text for display. toContent builds that line and
 * caches it, rebuilding only when the highlight keyword changes, and filter decides whether the
 * record matches a search key. Only action, values, time and process cross a parcel, so id,
 * content and keyWord start fresh on the receiving side. values is lateinit and must be set before
 * toContent, filter or writeToParcel is called.
 */
package com.netease.cloudmusic.perf.aidl

import android.graphics.Color
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class SLog(val action: String) : Parcelable {

    /**
     * Cached rendering from toContent, valid for the current keyWord.
     */
    var content: CharSequence? = null

    lateinit var values: HashMap<String, String>

    var id: Long = 0L

    /**
     * Set at construction; the parcel constructor then overwrites it with the sender's time.
     */
    var time = System.currentTimeMillis()

    var process = 0

    /**
     * Formatted from time as HH:mm:ss on the first read while empty, then cached, so later changes
     * to time do not show here.
     */
    var timeStr: String? = ""
    get() {
        if (TextUtils.isEmpty(field)) {
            val data = Date(time)
            val format = SimpleDateFormat("HH:mm:ss", Locale.US)
            field = format.format(data)
        }
        return field
    }

    var keyWord: String = ""

    /**
     * Reads fields in the same order writeToParcel writes them; a null action becomes the text
     * "null".
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "null") {
        values = parcel.readHashMap(javaClass.classLoader) as HashMap<String, String>
        time = parcel.readLong()
        process = parcel.readInt()
    }

    fun toContent(key: String): CharSequence {
        if (content == null || key != keyWord) {
            keyWord = key
            val spannable = SpannableStringBuilder()
            spannable.append(id.toString()).append(" ")
            val processContent = SpannableString(processToName())
            processContent.setSpan(ForegroundColorSpan(Color.BLUE), 0, processContent.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannable.append(processContent).append(" ")
            val action = SpannableString(action)
            action.setSpan(ForegroundColorSpan(Color.RED), 0, action.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannable.append(action).append(" ")
            spannable.append("{")
            // Entries are joined with ", " except after the last one, in HashMap iteration order,
            // giving e.g. {a: 1, b: 2}.
            var count = 0
            for (item in values.entries) {
                spannable.append(getPair(item.key, item.value))
                count ++
                if (count == values.size) {
                    continue
                } else {
                    spannable.append(", ")
                }
            }
            spannable.append("}")
            content = spannable
        }
        return content ?: ""
    }

    fun filter(key: String): Boolean {
        // An empty key matches every record; otherwise a substring match in the action, in any key
        // or in any value counts.
        if (TextUtils.isEmpty(key)) {
            return true
        }
        if (action.contains(key)) {
            return true
        }
        for (item in values.entries) {
            if (item.key.contains(key)) {
                return true
            }
            if (item.value.contains(key)) {
                return true
            }
        }
        return false
    }

    private fun processToName(): String {
        // Maps process codes 1 to 11 and 100 to short names; any other code gives "unkown".
        return when (process) {
            100 -> {
                "other"
            }
            1 -> {
                "main"
            }
            2 -> {
                "browser"
            }
            3 -> {
                "play"
            }
            4 -> {
                "viewer"
            }

            5 -> {
                "core"
            }

            6 -> {
                "mp1"
            }

            7 -> {
                "mp2"
            }

            8 -> {
                "mp3"
            }

            9 -> {
                "mp4"
            }

            10 -> {
                "mp5"
            }

            11 -> {
                "video"
            }
            else -> "unkown"
        }
    }

    private fun getPair(key: String, value: String): CharSequence {
        val keyContent = SpannableString(key)
        keyContent.setSpan(ForegroundColorSpan(Color.WHITE), 0, keyContent.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        keyContent.setSpan(StyleSpan(Typeface.BOLD), 0, keyContent.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Marks the first occurrence of keyWord in green over the white bold key; an empty keyWord
        // matches at index 0 with zero length.
        var index = key.indexOf(keyWord)
        if (index >= 0) {
            keyContent.setSpan(ForegroundColorSpan(Color.GREEN), index, index + keyWord.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        val spannable = SpannableStringBuilder()
        // Empty values are shown as the text "null".
        val valueContent = if (TextUtils.isEmpty(value)) {
            "null"
        } else {
            value
        }
        index = value.indexOf(keyWord)
        if (index >= 0) {
            val valueSpan = SpannableString(valueContent)
            valueSpan.setSpan(ForegroundColorSpan(Color.GREEN), index, index + keyWord.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannable.append(keyContent).append(": ").append(valueSpan)
        } else {
            spannable.append(keyContent).append(": ").append(valueContent)
        }
        return spannable
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<SLog> {
        override fun createFromParcel(parcel: Parcel): SLog {
            return SLog(parcel)
        }

        override fun newArray(size: Int): Array<SLog?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Write order must match the parcel constructor: action, values, time, process.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        parcel.writeMap(values as Map<Any?, Any?>)
        parcel.writeLong(time)
        parcel.writeInt(process)
    }

    override fun describeContents(): Int {
        return 0
    }

}
