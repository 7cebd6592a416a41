/*
 * Adds per-platform bind toggles on top of the shared login view model, reusing its bind list, its
 * auth calls and its result streams. A click unbinds when the platform's type is already in the
 * loaded list and binds otherwise. onBind and onUnBind patch a copy of that list and post it as a
 * fresh success, which is what makes the screen refresh.
 */
package com.netease.shengbo.settings

import android.app.Activity
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.karaoke.AccountTypeEnum
import com.netease.karaoke.AuthOptType
import com.netease.karaoke.SnsBindInfo
import com.netease.karaoke.viewmodel.NewAbsLoginVM
import com.netease.shengbo.login.vm.PartyOpenInfo

class AccountBindingVM : NewAbsLoginVM(PartyOpenInfo()) {
    fun wxAuth(activity: Activity) {
        wxAuth(activity, if (isAuth(AccountTypeEnum.Wechat.type)) AuthOptType.UNBIND else AuthOptType.BIND)
    }

    fun qqAuth(activity: Activity) {
        qqUnionIdAuth(activity, if (isAuth(AccountTypeEnum.QQ.type)) AuthOptType.UNBIND else AuthOptType.BIND)
    }

    fun weiboAuth(activity: Activity) {
        sinaAuth(activity, if (isAuth(AccountTypeEnum.Weibo.type)) AuthOptType.UNBIND else AuthOptType.BIND)
    }

    /**
     * Returns false while the list is still unloaded or was null, so an early click always tries
     * to bind.
     */
    private fun isAuth(type: Int): Boolean {
        mSnsBindList.value?.data?.forEach {
            if (it.type == type) {
                return true
            }
        }
        return false
    }

    fun onBind(type: AccountTypeEnum?) {
        type ?: return
        // Assumes the list has loaded; the !! throws if the value or its data is null. The copy
        // means observers get a new list object instead of one changed in place.
        val newL = ArrayList(mSnsBindList.value?.data!!)
        newL.add(SnsBindInfo(type = type.type))
        mSnsBindList.value = DataSource.success(newL)
    }

    fun onUnBind(type: AccountTypeEnum?) {
        type ?: return
        val newL = ArrayList(mSnsBindList.value?.data!!)
        // Removes every entry with the type, not just the first one.
        with(newL.iterator()) {
            while (hasNext()) {
                if (next().type == type.type) {
                    remove()
                }
            }
        }
        mSnsBindList.value = DataSource.success(newL)
    }
}
