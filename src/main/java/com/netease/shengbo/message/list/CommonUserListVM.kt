/*
 * View model for a common user list whose default repository is CommonUserListRepo, given
 * viewModelScope so its work ends when the view model is cleared.
 */
package com.netease.shengbo.message.list

import androidx.lifecycle.viewModelScope
import com.netease.cloudmusic.common.framework2.repo.ListRepo
import com.netease.cloudmusic.common.framework2.viewmodel.ListViewModel
import com.netease.shengbo.message.list.meta.CommonUserItem
import com.netease.shengbo.message.list.repo.CommonUserListRepo

class CommonUserListVM : ListViewModel<Map<String, Any>, CommonUserItem>() {
    override fun provideDefaultRepo(): ListRepo<Map<String, Any>, CommonUserItem> {
        return CommonUserListRepo(viewModelScope)
    }
}
