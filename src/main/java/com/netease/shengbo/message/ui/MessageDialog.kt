/*
 * A bottom dialog that hosts a MessageFragment inside its own layout. The
 * top_corner_background_purple drawable is set as the background only when the dialog has a
 * context. onCreateViewInner inflates the binding and puts a new MessageFragment into
 * R.id.container through the child fragment manager, which ties the list's lifecycle to the
 * dialog.
 */
package com.netease.shengbo.message.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cloudmusic.bottom.BottomDialogConfig
import com.netease.cloudmusic.bottom.CommonDialogFragment
import com.netease.shengbo.R
import com.netease.shengbo.databinding.LayoutMessageDialogBinding

class MessageDialog : CommonDialogFragment() {
    private lateinit var mBinding: LayoutMessageDialogBinding

    override fun getDialogConfig(): BottomDialogConfig {
        return super.getDialogConfig().apply {
            context?.let {
                backgroundDrawable = it.resources.getDrawable(R.drawable.top_corner_background_purple)
            }
        }
    }

    override fun onCreateViewInner(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        mBinding = LayoutMessageDialogBinding.inflate(inflater, container, false)
        // replace removes any fragment already in the container, so the container holds one
        // MessageFragment each time the view is created.
        childFragmentManager.beginTransaction().replace(R.id.container, MessageFragment()).commit()
        return mBinding.root
    }
}
