/*
 * ViewModel that lazily creates the balance repository on viewModelScope, so its requests are
 * cancelled when the ViewModel is cleared; query defaults userId to 0.
 */
package com.netease.shengbo.profile.balance.vm

import androidx.lifecycle.viewModelScope
import com.netease.cloudmusic.common.ktxmvvm.vm.BaseViewModel

class BalanceViewModel : BaseViewModel() {
    val queryRepo: BalanceQueryRepo by lazy { BalanceQueryRepo(viewModelScope) }

    fun query(userId: Long = 0) {
        queryRepo.query(userId)
    }
}
