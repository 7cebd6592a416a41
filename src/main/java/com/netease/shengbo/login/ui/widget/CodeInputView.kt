/*
 * A verification-code input row: tapping the get-code button notifies the listener, restarts a
 * 60-second countdown and focuses the field. While the countdown runs, the button shows the
 * remaining seconds and stays disabled. When it finishes, the button gets its original label back
 * and is re-enabled. One listener receives both taps and text changes, so onClick reaches a caller
 * only after setCodeTextWatcher has stored it.
 */
package com.netease.shengbo.login.ui.widget

import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.netease.shengbo.R

class CodeInputView : RelativeLayout {

    /**
     * 监听文本变化
     */
    private var textChangeListener: TextChangeListener? = null

    /**
     * 定时器，用于获取验证码
     */
    private var mTimer: CountDownTimer? = null

    private var millisUntilFinished: Long = 0

    /**
     * Holds the whole seconds last shown on the button; onTick compares against it so the label is
     * rewritten once per second rather than on every 100 ms tick.
     */
    private var secondsLeft: Long = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.code_input_view, this)
        initViews()
    }

    /**
     * 获取输入的验证码
     */
    fun getCode(): String = findViewById<AppCompatEditText>(R.id.et_code_input).text.toString()

    /**
     * 设置获取验证码按钮是否可用
     */
    fun setGetCodeEnabled(enabled: Boolean) {
        findViewById<TextView>(R.id.tv_code_get).isEnabled = enabled
    }

    /**
     * 设置验证码输入框的输入监听
     */
    fun setCodeTextWatcher(textWatcher: TextChangeListener?) {
        textChangeListener = textWatcher
        // Each call adds another watcher to the field, and every one of them forwards to whichever
        // listener was stored last.
        findViewById<AppCompatEditText>(R.id.et_code_input).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                textChangeListener?.afterTextChanged(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * 初始化控件
     */
    private fun initViews() {
        // 设置获取验证码的操作
        findViewById<TextView>(R.id.tv_code_get).setOnClickListener {
            // 开始执行时的操作
            textChangeListener?.onClick()
            // 开启定时器
            startTimer()
            // 设置焦点
            findViewById<AppCompatEditText>(R.id.et_code_input).requestFocus()
        }
        // 初始化定时器
        initTimer()
    }

    /**
     * 初始化定时器
     */
    private fun initTimer() {
        // Ticks come every 100 ms over 60 s. At 59,900 ms left, the division gives 59, which
        // differs from secondsLeft and updates the label. The ticks at 59,800 and 59,700 ms also
        // give 59 and are skipped.
        mTimer = object : CountDownTimer(60 * 1000, 100) {
            override fun onTick(millisUntilFinished: Long) {
                if (millisUntilFinished / 1000 != secondsLeft) {
                    this@CodeInputView.millisUntilFinished = millisUntilFinished
                    secondsLeft = millisUntilFinished / 1000
                    findViewById<TextView>(R.id.tv_code_get).text =
                        context.getString(R.string.obtain_code_seconds, secondsLeft)
                    findViewById<TextView>(R.id.tv_code_get).isEnabled = false
                }
            }

            override fun onFinish() {
                millisUntilFinished = 0
                findViewById<TextView>(R.id.tv_code_get).text = context.getText(R.string.get_code)
                findViewById<TextView>(R.id.tv_code_get).isEnabled = true
                cancel()
            }
        }
    }

    /**
     * 重新开启定时器
     */
    private fun startTimer() {
        // Cancelling first makes a tap during a running countdown restart it from 60 seconds.
        mTimer?.cancel()
        mTimer?.start()
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so the button keeps its countdown text and
     * disabled state.
     */
    fun cancelTimer() {
        mTimer?.cancel()
    }

}
