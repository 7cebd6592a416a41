/*
 * Callbacks for toolbar clicks and icon long-clicks, each given the clicked view.
 */
package com.netease.cloudmusic.immersive

import android.view.View

/**
 * desc   : 沉浸式标题栏的点击回调
 */
interface ImmersiveCallBack {
    fun onIconLongClick(view: View)
    fun onToolbarClick(view: View)
}
