/*
 * Rewrites the text in place after each change. Spaces are stripped and reinserted before the
 * fourth and eighth remaining character. The cursor stays where it was, or moves to the end if it
 * was there.
 */
package com.netease.shengbo.login.ui.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Shows a phone number in groups 3-4-4 ("138 1234 5678", 13 characters) while it is typed.
 */
class AddSpaceWatcher(private val editText: EditText) : TextWatcher {

    /**
     * Set while replace() runs, because replacing the text fires afterTextChanged again and would
     * otherwise recurse.
     */
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (formatting || s == null) return
        val digits = s.toString().replace(" ", "")
        val sb = StringBuilder()
        for (i in digits.indices) {
            if (i == 3 || i == 7) sb.append(' ')
            sb.append(digits[i])
        }
        val formatted = sb.toString()
        if (formatted == s.toString()) return
        formatting = true
        val end = editText.selectionEnd
        // A missing cursor (-1) or one at the old end goes to the new end. For example, typing
        // "1381" gives "138 1" with the cursor at 5, after the 1.
        val atEnd = end < 0 || end >= s.length
        s.replace(0, s.length, formatted)
        editText.setSelection(if (atEnd) formatted.length else minOf(end, formatted.length))
        formatting = false
    }
}
