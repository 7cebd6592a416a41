/*
 * Fragment for the picker grid that reloads images when the selected bucket changes. The bucket id
 * sits in an ImagePickerViewModel shared by the whole activity. Changes to it, and its value when
 * the fragment starts, are passed to the QueryImageViewModel registered as "main".
 */
package com.netease.shengbo.image.picker

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.framework2.base.BaseFragment
import com.netease.cloudmusic.image.picker.meta.MediaInfo
import com.netease.shengbo.image.picker.vm.ImagePickerViewModel
import com.netease.shengbo.image.picker.vm.QueryImageViewModel

class ImagePickerFragment : BaseFragment() {

    private val onItemClickListener = OnItemClickListener<MediaInfo> { view, position, data ->

    }

    /**
     * The binding helper gets the click listener and is registered in onCreate, before the view
     * exists.
     */
    private val bindingHelper = ImagePickerBindingHelper(onItemClickListener)

    override fun loadData(savedInstanceState: Bundle?) {
        // ignore
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addHelper(bindingHelper)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            // This view model is scoped to the activity, so a bucket chosen elsewhere in the same
            // activity reaches this fragment.
            val viewModel =
                ViewModelProviders.of(it).get(ImagePickerViewModel::class.java)
            // Observing with the fragment view as owner reloads the query on every bucket change.
            viewModel.bucketId.observe(viewLifecycleOwner, Observer {
                getViewModel<QueryImageViewModel>("main").load(it)
            })
            // Loads the current bucket right away, even when its value is null.
            getViewModel<QueryImageViewModel>("main").load(viewModel.bucketId.value)
        }
    }

}
