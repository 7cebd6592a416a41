/*
 * Contract for MVVM screens: build the view, create the view model, then register observers, the
 * order the base activity and fragment follow.
 */
package com.netease.cloudmusic.common.ktxmvvm.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cloudmusic.common.ktxmvvm.vm.BaseViewModel

interface IMVVMView<VM : BaseViewModel> {
    fun initView(
        inflater: LayoutInflater? = null,
        container: ViewGroup? = null,
        savedInstanceState: Bundle? = null
    ): View

    fun initViewModel(): VM
    fun observer()
}
