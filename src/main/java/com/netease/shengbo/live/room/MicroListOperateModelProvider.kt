/*
 * Supplies a fresh OperateViewModel built on the application instance each time it is invoked,
 * acting as a zero-argument factory.
 */
package com.netease.shengbo.live.room

import android.app.Application
import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.shengbo.live.vm.OperateViewModel

internal object MicroListOperateModelProvider : Function0<OperateViewModel> {
  override fun invoke(): OperateViewModel {
    return OperateViewModel(ApplicationWrapper.getInstance() as Application)
  }
}
