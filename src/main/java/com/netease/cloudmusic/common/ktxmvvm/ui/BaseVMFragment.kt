/*
 * Fragment base that splits the IMVVMView hooks across the lifecycle: onCreateView returns the
 * view from initView, then onViewCreated sets mViewModel and calls observer, so observers run only
 * once the view exists.
 */
package com.netease.cloudmusic.common.ktxmvvm.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.netease.cloudmusic.common.framework2.base.CommonFragment
import com.netease.cloudmusic.common.ktxmvvm.vm.BaseViewModel

abstract class BaseVMFragment<VM : BaseViewModel> : CommonFragment(), IMVVMView<VM> {
    /**
     * Assigned in onViewCreated; because it is lateinit, reading it before then throws.
     */
    protected lateinit var mViewModel: VM

    inline fun <reified VM : ViewModel> Fragment.newViewModel(factory: ViewModelProvider.Factory? = null): VM {
        return ViewModelProviders.of(this, factory)[VM::class.java]
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes the inflater, container and saved state through, whereas the activity calls
        // initView with no arguments.
        return initView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = initViewModel()
        observer()
    }
}
