/*
 * Applies the toolbar, wrapper, status bar holder and color setup to a fragment's view, and
 * returns the view the fragment should use.
 */
package com.netease.cloudmusic.immersive

import android.view.LayoutInflater
import android.view.View

import com.netease.cloudmusic.common.framework2.base.CommonFragment

class ImmersiveFragmentHelper<T, B> : AbsImmersiveHelper<T, B>()
        where T : CommonFragment, T : ImmersiveCallBack, B : ImmersiveBaseConfig<T> {
    override fun getLayoutInflater(view: View?): LayoutInflater {
        // Needs a non-null view; a null view throws NullPointerException here.
        return LayoutInflater.from(view?.context!!)
    }

    fun with(builder: B, view: View?): View? {
        var mView = view
        // A null view is returned untouched, with no setup done.
        view?.let {
            initToolbar(builder, mView)
            mView = addWrapperViewIfNeeded(mView)
            if (builder.needStatusBarHolder) {
                // The holder setup gets the original view, not the wrapper returned above.
                initStatusBarView(builder, view)
            }
            applyCustomizedColor(builder)
        }
        return mView
    }

}
