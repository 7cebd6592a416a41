/*
 * Supplies a list view model of image paths whose repository runs in viewModelScope, so loads are
 * cancelled when the view model is cleared.
 */
package com.netease.shengbo.image.picker.vm

import androidx.lifecycle.viewModelScope

import com.netease.cloudmusic.common.framework2.repo.ListRepo
import com.netease.cloudmusic.common.framework2.viewmodel.ListViewModel
import com.netease.cloudmusic.image.picker.meta.MediaInfo

class QueryImageViewModel : ListViewModel<String, MediaInfo>() {

    override fun provideDefaultRepo(): ListRepo<String, MediaInfo> {
        return QueryImageRepo(viewModelScope)
    }
}
