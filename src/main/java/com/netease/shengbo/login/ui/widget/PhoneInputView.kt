/*
 * A phone-number input row whose field carries two watchers: the AddSpaceWatcher, registered
 * first, and one that forwards each finished edit to the current listener. getPhoneNumber removes
 * every space from the field text, so "138 0013 8000" becomes "13800138000".
 */
package com.netease.shengbo.login.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import com.netease.shengbo.R

class PhoneInputView : LinearLayout {

    /**
     * 监听文本变化
     */
    private var textChangeListener: TextChangeListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.phone_input_view, this)
        orientation = HORIZONTAL
        initViews()
    }

    /**
     * 获取输入的手机号
     */
    fun getPhoneNumber(): String = findViewById<EditText>(R.id.et_phone_login).text.toString().replace(" ", "")

    /**
     * 设置手机号输入框的输入监听
     */
    fun setPhoneTextWatcher(textWatcher: TextChangeListener?) {
        // This only swaps the stored listener. The forwarding watcher was added once in initViews,
        // so repeated calls add no watchers, and passing null stops the callbacks.
        textChangeListener = textWatcher
    }

    /**
     * 初始化控件
     */
    private fun initViews() {
        findViewById<EditText>(R.id.et_phone_login).addTextChangedListener(AddSpaceWatcher(findViewById(R.id.et_phone_login)))
        // 手机号输入框监听
        findViewById<EditText>(R.id.et_phone_login).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                textChangeListener?.afterTextChanged(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

}
