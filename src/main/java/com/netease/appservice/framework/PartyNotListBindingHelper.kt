package com.netease.appservice.framework

import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import com.netease.cloudmusic.common.framework2.base.bindingHelper.NotListBindingHelper
import com.netease.cloudmusic.common.framework2.viewmodel.NeteaseViewModel
import com.netease.cloudmusic.ui.PageLoadingDialog

/**
 * Binding helper of a page that shows one value; while it loads, the app's loading dialog.
 */
open class PartyNotListBindingHelper<T>(key: String, vmClazz: Class<out NeteaseViewModel>, layoutId: Int) :
    NotListBindingHelper<T>(key, vmClazz, layoutId) {

    @Suppress("UNCHECKED_CAST")
    override fun <D : Dialog> provideLoadingDialog(activity: FragmentActivity?): D = PageLoadingDialog(activity) as D
}
