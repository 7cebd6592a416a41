/*
 * Shows the saved search keywords as wrapping chips and lets the user rerun or erase them through
 * the activity-scoped SearchViewModel. Tapping a chip writes its text to internalSearchQuery, the
 * delete button clears the history, and the list follows historyList changes while the view lives.
 */
package com.netease.shengbo.search.history

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.netease.cloudmusic.common.framework2.OnItemClickListener
import com.netease.cloudmusic.common.framework2.base.CommonFragment
import com.netease.cloudmusic.utils.DimensionUtils
import com.netease.shengbo.databinding.FragmentSearchKeywordBinding
import com.netease.shengbo.search.SearchViewModel

class SearchKeywordFragment :CommonFragment() {

    private lateinit var binding: FragmentSearchKeywordBinding
    private val onItemClickListener = object : OnItemClickListener<String> {
        override fun onClick(view: View, position: Int, text: String) {
            vm.internalSearchQuery.value = text
        }
    }
    private val adapter = SearchHistoryAdapter(onItemClickListener)

    /**
     * Scoped to the activity so the fragments of the search screen share one history; it is
     * resolved on first use, which needs the fragment attached.
     */
    private val vm: SearchViewModel by lazy {
        ViewModelProviders.of(activity!!).get(SearchViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSearchKeywordBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.historyRecyclerView.layoutManager = FlexboxLayoutManager(inflater.context)
        val offset = DimensionUtils.dpToPx(5f)
        binding.historyRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                // 5dp on every side, so neighbouring chips sit 10dp apart.
                outRect.set(offset, offset, offset, offset)
            }
        })
        binding.historyRecyclerView.adapter = adapter
        // Fills the list right away from the current history; a null value leaves the adapter
        // untouched.
        vm.historyList.value?.let {
            adapter.setItems(it)
        }
        binding.deleteButton.setOnClickListener {
            vm.clear()
        }
        binding.vm = vm
        // Observing with viewLifecycleOwner ties the subscription to this view, so a recreated
        // view does not stack observers.
        vm.historyList.observe(viewLifecycleOwner, Observer {
            adapter.setItems(it)
        })
        return binding.root
    }
}
