/*
 * Fragment with no content whose data-loading step does nothing.
 */
package com.netease.shengbo.maintab

import android.os.Bundle

import com.netease.cloudmusic.common.framework2.base.BaseFragment

class EmptyFragment : BaseFragment() {
    override fun loadData(bundle: Bundle?) {
    }
}
