package com.netease.shengbo.image.picker

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.framework2.base.CommonAdapter
import com.netease.cloudmusic.common.framework2.base.CommonRecyclerView
import com.netease.cloudmusic.common.framework2.base.bindingHelper.ListBindingHelper
import com.netease.cloudmusic.image.picker.meta.MediaInfo
import com.netease.shengbo.R
import com.netease.shengbo.image.picker.vm.QueryImageViewModel

/**
 * The "main" helper of ImagePickerFragment: a 4-column grid of the images QueryImageViewModel
 * pages out of the media store; a failed page is loaded again from its status row.
 */
class ImagePickerBindingHelper(private val itemClickListener: OnItemClickListener<MediaInfo>) :
    ListBindingHelper<MediaInfo>(TYPE_MAIN, QueryImageViewModel::class.java, R.layout.fragment_image_picker) {

    override fun initRecyclerView(recyclerView: CommonRecyclerView) {
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
    }

    override fun initAdapter(): CommonAdapter<*, *> {
        return ImagePickerAdapter(itemClickListener, View.OnClickListener { mViewModel.retry() })
    }
}
