/*
 * List view model for room search, keyed by keyword; its repo runs in viewModelScope, so requests
 * are cancelled when the view model is cleared.
 */
package com.netease.shengbo.search.vm

import androidx.lifecycle.viewModelScope
import com.netease.cloudmusic.common.framework2.repo.ListRepo
import com.netease.cloudmusic.common.framework2.viewmodel.ListViewModel
import com.netease.shengbo.search.meta.SearchRoom

class SearchRoomViewModel : ListViewModel<String, SearchRoom>() {

    override fun provideDefaultRepo(): ListRepo<String, SearchRoom> {
        return SearchRoomRepo(viewModelScope)
    }
}
