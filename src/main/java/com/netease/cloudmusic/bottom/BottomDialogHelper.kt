/*
 * Builds a bottom-style dialog body. The custom view goes into a sliding container, and the config
 * sets background, gravity, size and swipe. Taps on the root or a slide-close lead to
 * callback.dismiss. The hiding, dismissing and finishing flags order the calls: hide slides the
 * view out and turns the container into a tap-to-dismiss area, show undoes that only after hide,
 * and once dismiss has run, hide is ignored.
 */
package com.netease.cloudmusic.bottom

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import com.netease.cloudmusic.commonui.databinding.LayoutCommonDialogFragmentBinding

class BottomDialogHelper(
    val callback: BottomDialogCallback,
    private val customView: View,
    val binding: LayoutCommonDialogFragmentBinding,
    config: BottomDialogConfig
) {


    //是否完全关闭
    private var finishing = false
    //是否关闭
    private var dismissing = false
    //是否隐藏
    private var hiding = false

    private val closeable: Boolean

    init {
        this.closeable = config.closeable

        //添加View
        binding.slideContainer.addView(customView)

        //设置除了slideContainer的背景的颜色
        if (config.windowBackgroundColor != 0)
            // A zero color leaves the root container's existing background untouched.
            binding.rootContainer.setBackgroundColor(config.windowBackgroundColor)
        //设置customView的背景
        customView.background = config.backgroundDrawable
        //设置slideContainer的Gravity
        var lp = binding.slideContainer.layoutParams as FrameLayout.LayoutParams
        lp.gravity = config.gravity
        //设置slideContainer的大小
        lp.width = config.width
        lp.height = config.height

        binding.slideContainer.setSwipeable(closeable)

        // Example: Gravity.BOTTOM gives vertical true and primary false; Gravity.CENTER matches
        // none of TOP, BOTTOM or LEFT, so both are false.
        val vertical = ((config.gravity and Gravity.TOP) == Gravity.TOP) || ((config.gravity and Gravity.BOTTOM) == Gravity.BOTTOM)
        val primary = ((config.gravity and Gravity.TOP) == Gravity.TOP) || ((config.gravity and Gravity.LEFT) == Gravity.LEFT)
        binding.slideContainer.setVertical(vertical, primary)

        //拖动监听
        binding.slideContainer.setSlideListener(object : ClosableSlidingLayout.SlideListener {
            override fun onSlided(rate: Float) {
            }

            override fun onClosed() {
                // A slide-close caused by hide must not end the dialog, so only closes while not
                // hiding trigger a faded dismiss.
                if (!hiding) {
                    dismiss(true)
                }
            }


            override fun onOpened() {

            }
        })

        binding.rootContainer.setOnClickListener {
            // The dismissing flag keeps repeated taps from calling dismiss more than once.
            if (config.cancelable && config.canceledOnTouchOutside && !dismissing) {
                dismissing = true
                dismiss()
            }
        }
    }

    fun hide() {
        if (finishing) return
        hiding = true
        binding.slideContainer.dismiss(customView, 0f)
        binding.slideContainer.setSwipeable(false)
        binding.slideContainer.setOnClickListener {
            if(dismissing) return@setOnClickListener
            dismissing = true
            dismiss(true)
        }
    }

    fun show() {
        if (hiding) {
            hiding = false
            binding.slideContainer.show(customView)
            binding.slideContainer.setSwipeable(closeable)
            binding.slideContainer.setOnClickListener(null)
        }
    }

    fun dismiss(fade: Boolean = false) {
        // A dialog dismissed while hidden always fades, because its content has already slid out
        // of view.
        callback.dismiss(fade || hiding)
        dismissing = true
        finishing = true
        hiding = false
    }

}
