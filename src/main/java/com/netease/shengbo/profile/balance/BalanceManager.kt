/*
 * Keeps the gold balance in process-wide LiveData, seeded from PartyPreference. query() sends a
 * throttled request through a lazily built BalanceViewModel, and its remote results update both
 * the LiveData and the stored preference.
 */
package com.netease.shengbo.profile.balance

import androidx.lifecycle.MutableLiveData
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.core.framework.DefaultObserver
import com.netease.shengbo.profile.balance.vm.BalanceViewModel
import com.netease.shengbo.profile.session.Session
import com.netease.shengbo.settings.PartyPreference

object BalanceManager {
    val balance: MutableLiveData<Long> = MutableLiveData(0)
    private var lastUpdateTime = 0L

    init {
        balance.value = PartyPreference["goldBalance", 0L]
    }

    private val vm: BalanceViewModel by lazy {
        val vm = BalanceViewModel()
        vm.queryRepo.remote.observeForever(object : DefaultObserver<Long, Balance>() {
            override fun onData(param: Long, data: Balance) {
                // Negative values, such as Balance's default of -1, leave both the LiveData and
                // the preference unchanged.
                if (data.balance >= 0) {
                    balance.value = data.balance
                    PartyPreference["goldBalance"] = data.balance
                }
            }

            override fun onFail(t: ParamResource<Long, Balance>?) {
            }
        })
        vm
    }

    fun query(interval: Long = Interval.None) {
        if (!Session.isLogin()) return
        val now = System.currentTimeMillis()
        // Throttling counts from the last request sent, not the last reply, so with Interval.Short
        // a call 60 s later is skipped.
        if (now - lastUpdateTime >= interval) {
            vm.query()
            lastUpdateTime = now
        }
    }
}
