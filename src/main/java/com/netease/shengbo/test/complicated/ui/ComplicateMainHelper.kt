/*
 * Sets up a RoomData list screen with a vertical linear layout and a CompAdapter. On that adapter,
 * item clicks toast the position and retry calls the view model's retry. Three buttons from
 * FragmentComplicatedBinding edit the list through listOperator at fixed positions. Each click
 * looks up ComplicatedViewModel at that moment instead of caching it.
 */
package com.netease.shengbo.test.complicated.ui

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.framework2.base.CommonAdapter
import com.netease.cloudmusic.common.framework2.base.CommonRecyclerView
import com.netease.cloudmusic.common.framework2.base.bindingHelper.ListBindingHelper
import com.netease.cloudmusic.common.framework2.datasource.Resource
import com.netease.cloudmusic.common.framework2.viewmodel.NeteaseViewModel
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.databinding.FragmentComplicatedBinding
import com.netease.shengbo.maintab.recommend.model.RoomData
import com.netease.shengbo.test.complicated.viewmodel.ComplicatedViewModel

class ComplicateMainHelper(key: String?, vmClazz: Class<*>?, layoutId: Int) :
    ListBindingHelper<RoomData>(key, vmClazz as Class<out NeteaseViewModel>, layoutId) {
    lateinit var change: TextView
    lateinit var insert: TextView
    lateinit var remove: TextView

    override fun initRecyclerView(recyclerView: CommonRecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    }

    override fun initAdapter(): CommonAdapter<*, *> {
        return CompAdapter(object : OnItemClickListener<RoomData> {
            override fun onClick(v: View?, position: Int, data: RoomData?) {
                ToastHelper.showToast("click item $position")
            }

        }, View.OnClickListener {
            getViewModel<ComplicatedViewModel>().retry()
        })
    }

    override fun onPostCreateView(v: View?, binding: ViewDataBinding?) {
        super.onPostCreateView(v, binding)
        // binding must be a FragmentComplicatedBinding or this cast throws, so layoutId has to
        // inflate that layout.
        val dataBinding = binding as FragmentComplicatedBinding
        insert = dataBinding.insert
        insert.setOnClickListener {
            getViewModel<ComplicatedViewModel>().listOperator
                .insert(1, RoomData(null, System.currentTimeMillis().toInt()))
        }
        remove = dataBinding.remove
        remove.setOnClickListener {
            getViewModel<ComplicatedViewModel>().listOperator.remove(5)

        }
        change = dataBinding.change
        change.setOnClickListener {
            getViewModel<ComplicatedViewModel>().listOperator
                .change(3, RoomData(null, System.currentTimeMillis().toInt()))
        }
    }

    override fun onDataLoaded(resourceData: Resource<List<RoomData>>?) {
        super.onDataLoaded(resourceData)
    }

}
