/*
 * Data-binding adapter that colors each case-sensitive match of highlightKey in highlightContent
 * with the theme color and sets the result as the TextView's text.
 */
package com.netease.shengbo.search

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.netease.shengbo.R

@BindingAdapter("highlightContent", "highlightKey")
fun setHighLight(tv: TextView, highlightContent: String, highlightKey: String) {
    var index = highlightContent.indexOf(highlightKey, 0, false)
    val span = SpannableString(highlightContent)
    // An empty key would match at every index without advancing, so it skips the loop and the text
    // is left plain.
    while (index >= 0 && highlightKey.isNotEmpty()) {
        span.setSpan(ForegroundColorSpan(tv.resources.getColor(R.color.theme)), index, index + highlightKey.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // The search resumes after each match, so matches never overlap: in "aaa" with the key
        // "aa", only indices 0 to 2 are colored.
        index = highlightContent.indexOf(highlightKey, index + highlightKey.length, false)
    }
    tv.text = span
}
