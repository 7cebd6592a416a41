/*
 * Observer that shows a loading dialog only if loading lasts longer than trickyTime(), and ties
 * its cleanup to the activity lifecycle. onLoading schedules the show runnable on the main thread,
 * and a later non-loading resource in onChanged dismisses the dialog and cancels that runnable
 * before the superclass handles it. On activity destroy, the pending show is cancelled, the
 * lifecycle observer unregisters itself, and dialog and context are set to null.
 */
package com.netease.appservice.framework

import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.netease.cloudmusic.common.NeteaseMusicThreadPool
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.core.framework.DefaultObserver
import com.netease.cloudmusic.ui.PageLoadingDialog

abstract class PartyDialogObserver<P, R>(var context: FragmentActivity?) : DefaultObserver<P, R>() {
    var dialog: Dialog? = PageLoadingDialog(context)

    init {
        context?.lifecycle?.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                NeteaseMusicThreadPool.sMainHandler.removeCallbacks(tricyRunnable)
                context?.lifecycle?.removeObserver(this)
                dialog?.dismiss()
                dialog = null
                context = null
            }
        })
    }
    // Shows the loading dialog only when loading takes longer than trickyTime()
    val tricyRunnable = Runnable { dialog?.show() }
    override fun onLoading(t: ParamResource<P, R>?) {
        NeteaseMusicThreadPool.postOnUIDelayed(tricyRunnable, trickyTime())
    }

    override fun onChanged(t: ParamResource<P, R>?) {
        // A null resource gives null here, not false, so it leaves the dialog and any pending show
        // as they are.
        if (t?.isLoading() == false) {
            dialog?.dismiss()
            NeteaseMusicThreadPool.sMainHandler.removeCallbacks(tricyRunnable)
        }
        super.onChanged(t)
    }

    open fun trickyTime() = 500L
}
