/*
 * Shows the say-hello message list. Recent contacts flow from PartyIM into MessageListVM, and each
 * emission of its showHelloList fills the adapter and stops the refresh spinner. A contact query
 * is sent on each resume and on each pull-to-refresh, so the list reloads through that same
 * observer path rather than by a direct fetch.
 */
package com.netease.shengbo.message.hello.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProviders
import com.netease.cloudmusic.common.framework2.base.BaseFragment
import com.netease.shengbo.R
import com.netease.shengbo.databinding.SayHelloFragmentBinding
import com.netease.shengbo.im.PartyIM
import com.netease.shengbo.message.list.MessageListVM
import com.netease.shengbo.message.list.MessageViewModelFacotry
import com.netease.shengbo.message.ui.recycleview.MessageAdapter

class SayHelloFragment : BaseFragment() {
    private lateinit var binding: SayHelloFragmentBinding
    private lateinit var viewModel: MessageListVM
    private lateinit var adapter: MessageAdapter
    override fun onCreateViewInner(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, mainBinding: ViewDataBinding?): View {
        binding = SayHelloFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = MessageAdapter()
        adapter.setEmptyText(getString(R.string.no_say_hello_message))
        binding.rvSayHello.adapter = adapter
        binding.srlSayHello.setOnRefreshListener {
            // This only starts the query; the spinner is cleared later, when showHelloList emits.
            PartyIM.queryRecentContacts()
        }
    }

    override fun loadData(bundle: Bundle?) {

    }

    override fun onResume() {
        super.onResume()
        PartyIM.queryRecentContacts()
    }

    override fun initViewModel() {
        super.initViewModel()
        viewModel = ViewModelProviders.of(this, MessageViewModelFacotry()).get(MessageListVM::class.java)
        // Runs after both refresh and resume queries, so every new list also ends any refresh in
        // progress.
        viewModel.showHelloList.observe(this) {
            binding.srlSayHello.isRefreshing = false
            adapter.setMessageDataList(it)
        }
        // Hands each contact list to the view model; the list shown comes back through
        // showHelloList above.
        PartyIM.observeRecentContact(this) {
            viewModel.setRecentContacts(it)
        }
    }

}
