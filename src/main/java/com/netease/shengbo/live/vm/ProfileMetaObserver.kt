/*
 * Singleton observer of profile-dialog load results; it prints "success" when the status is
 * SUCCESS and "failed" otherwise.
 */
package com.netease.shengbo.live.vm

import androidx.lifecycle.Observer
import com.netease.cloudmusic.common.ktxmvvm.DataSource.Status
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.shengbo.meta.ProfileDialogMeta

internal object ProfileMetaObserver : Observer<DataSource<ProfileDialogMeta>> {
    override fun onChanged(it: DataSource<ProfileDialogMeta>) {
        when(it.status){
            Status.SUCCESS -> {
                val meta = it.data
                println("success")
            }
            else -> {
                println("failed")
            }
        }
    }

}
