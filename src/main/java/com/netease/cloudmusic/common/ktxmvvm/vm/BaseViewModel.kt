/*
 * Base ViewModel that gives subclasses the application object without storing a reference to it.
 */
package com.netease.cloudmusic.common.ktxmvvm.vm

import android.app.Application
import androidx.lifecycle.ViewModel
import com.netease.cloudmusic.common.ApplicationWrapper

open class BaseViewModel() : ViewModel() {

    /**
     * Looked up on every access.
     */
    val app: Application
        get() = ApplicationWrapper.getInstance()
}
