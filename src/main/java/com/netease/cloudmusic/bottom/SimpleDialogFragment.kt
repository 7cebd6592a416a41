/*
 * Fragment-based bottom dialog that takes both its config and its content from one
 * SimpleDialogConfig, showing that config's root view as the content instead of inflating a
 * layout.
 */
package com.netease.cloudmusic.bottom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

class SimpleDialogFragment(private val simpleConfig: SimpleDialogConfig) : CommonDialogFragment() {

    override fun getDialogConfig(): BottomDialogConfig {
        return simpleConfig
    }

    override fun onCreateViewInner(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return simpleConfig.root!!
    }


}
