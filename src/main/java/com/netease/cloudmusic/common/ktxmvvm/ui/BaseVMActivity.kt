/*
 * Activity base that runs the IMVVMView hooks from onCreate in a fixed order: initView, called
 * with all arguments null, becomes the content view, then initViewModel fills mViewModel, then
 * observer runs.
 */
package com.netease.cloudmusic.common.ktxmvvm.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.netease.cloudmusic.common.framework2.base.CommonActivity
import com.netease.cloudmusic.common.ktxmvvm.vm.BaseViewModel

abstract class BaseVMActivity<VM : BaseViewModel> : CommonActivity(), IMVVMView<VM> {
    lateinit var mViewModel: VM


    /**
     * Gets a view model of the reified type from ViewModelProviders, using the given factory if
     * one is passed.
     */
    inline fun <reified VM : ViewModel> AppCompatActivity.newViewModel(factory: ViewModelProvider.Factory? = null): VM {
        return (ViewModelProviders.of(this, factory))[VM::class.java]
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(initView())
        mViewModel = initViewModel()
        observer()
    }

}
