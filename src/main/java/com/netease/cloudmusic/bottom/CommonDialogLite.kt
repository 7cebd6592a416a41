/*
 * Builds the shared dialog layout on a plain AppCompatDialog. onCreate inflates the frame, takes
 * the subclass content and hands both, with the config, to BottomDialogHelper before sizing the
 * window. dismiss either slides the content out once or closes at once.
 */
package com.netease.cloudmusic.bottom

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.netease.cloudmusic.commonui.databinding.LayoutCommonDialogFragmentBinding

/**
 * CommonDialogFragment's layout and behaviour on a plain dialog, for callers that have a Context
 * but no FragmentManager. The config is read when the dialog is first created.
 */
abstract class CommonDialogLite(context: Context?) : AppCompatDialog(context!!), BottomDialogCallback {

    private var helper: BottomDialogHelper? = null
    private var binding: LayoutCommonDialogFragmentBinding? = null

    open fun getDialogConfig(): BottomDialogConfig = BottomDialogConfig()

    abstract fun onCreateViewInner(inflater: LayoutInflater, container: ViewGroup): View

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature request has to come before super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        val config = getDialogConfig()
        val inflater = LayoutInflater.from(context)
        val b = LayoutCommonDialogFragmentBinding.inflate(inflater)
        binding = b
        val content = onCreateViewInner(inflater, b.slideContainer)
        helper = BottomDialogHelper(this, content, b, config)
        setContentView(b.root)
        setCancelable(config.cancelable)
        window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The dim flag is only cleared here, never added, so with dimBehind true the theme's
            // default applies.
            if (!config.dimBehind) clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            if (config.windowAnim != 0) setWindowAnimations(config.windowAnim)
        }
    }

    override fun dismiss(fade: Boolean) {
        val container = binding?.slideContainer
        val content = container?.getChildAt(0)
        if (!fade && content != null && isShowing) {
            // Clearing binding first means a second dismiss(false) finds no container or content
            // and falls through to dismiss().
            binding = null
            container.dismiss(content, 0f)
            return
        }
        dismiss()
    }
}
