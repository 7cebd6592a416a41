/*
 * Context-based counterpart of SimpleDialogFragment: the given SimpleDialogConfig supplies the
 * config, and its root view is returned as the content instead of an inflated layout.
 */
package com.netease.cloudmusic.bottom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class SimpleDialogLite(context: Context?, private val simpleConfig: SimpleDialogConfig) : CommonDialogLite(context) {
    override fun getDialogConfig(): BottomDialogConfig {
        return simpleConfig
    }

    override fun onCreateViewInner(inflater: LayoutInflater, container: ViewGroup): View {
        return simpleConfig.root!!
    }
}
