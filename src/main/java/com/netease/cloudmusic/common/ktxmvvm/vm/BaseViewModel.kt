package com.netease.cloudmusic.common.ktxmvvm.vm

import android.app.Application
import androidx.lifecycle.ViewModel
import com.netease.cloudmusic.common.ApplicationWrapper

open class BaseViewModel() : ViewModel() {

    /**
     * Looked up and cast on every access; the cast fails if the wrapper instance is not an
     * Application.
     */
    val app: Application
        get() = ApplicationWrapper.getInstance() as Application
}
