/*
 * Callbacks for the input views; only CodeInputView calls onClick, which does nothing by default.
 */
package com.netease.shengbo.login.ui.widget

import android.text.Editable

interface TextChangeListener {
    fun afterTextChanged(s: Editable?)
    fun onClick() {}
}
