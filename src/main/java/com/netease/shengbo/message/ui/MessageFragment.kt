/*
 * Builds a swipe-to-refresh list whose adapter gets three separate feeds. The conversation and
 * greeting lists come from MessageListVM, and the follow strip comes from MessageFollowViewModel's
 * repo. PartyIM's recent contacts are handed to MessageListVM, which derives those lists from
 * them. A refresh asks PartyIM to query contacts again and reloads the follow strip. Refresh runs
 * on every resume and on each pull.
 */
package com.netease.shengbo.message.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.netease.cloudmusic.common.framework2.base.BaseFragment
import com.netease.shengbo.R
import com.netease.shengbo.databinding.FragmentMessageLayoutBinding
import com.netease.shengbo.im.PartyIM
import com.netease.shengbo.message.list.MessageListVM
import com.netease.shengbo.message.list.MessageViewModelFacotry
import com.netease.shengbo.message.meta.HelloMessageMeta
import com.netease.shengbo.message.ui.recycleview.MessageAdapter
import com.netease.shengbo.message.vm.MessageFollowViewModel

/**
 * The conversation list: the follow strip, the say-hello entry and the conversations of the recent
 * IM contacts, described by the middle server. Shown in the message tab and in the room's message
 * sheet.
 */
class MessageFragment : BaseFragment() {
    private lateinit var binding: FragmentMessageLayoutBinding
    private lateinit var viewModel: MessageListVM
    private lateinit var followViewModel: MessageFollowViewModel
    private lateinit var adapter: MessageAdapter

    override fun onCreateViewInner(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?, mainBinding: ViewDataBinding?): View {
        binding = FragmentMessageLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = MessageAdapter()
        adapter.setEmptyText(getString(R.string.im_noMessage))
        binding.rvMessage.layoutManager = LinearLayoutManager(context)
        binding.rvMessage.adapter = adapter
        binding.srlMessage.setOnRefreshListener {
            refresh()
        }
    }

    override fun loadData(bundle: Bundle?) {
    }

    override fun initViewModel() {
        super.initViewModel()
        // MessageListVM needs its own factory; the follow view model uses the default one.
        viewModel = ViewModelProviders.of(this, MessageViewModelFacotry()).get(MessageListVM::class.java)
        followViewModel = ViewModelProviders.of(this).get(MessageFollowViewModel::class.java)
        viewModel.showMessageList.observe(this) {
            // Only the conversation feed stops the spinner; the hello and follow feeds leave it as
            // it is.
            binding.srlMessage.isRefreshing = false
            adapter.setMessageDataList(it)
        }
        viewModel.showHelloList.observe(this) {
            // from() folds the greeting list into one entry (summed unread count, newest contact),
            // or null when the list is empty.
            adapter.setHelloData(HelloMessageMeta.from(it))
        }
        followViewModel.messageFollowRepo.followData.observe(this) {
            adapter.setFollowData(it)
        }
        // Contacts reach MessageListVM only through this observer, so every query result flows
        // through here.
        PartyIM.observeRecentContact(this) {
            viewModel.setRecentContacts(it)
        }
    }

    private fun refresh() {
        PartyIM.queryRecentContacts()
        // The two sources reload independently, and each updates only its own part of the adapter.
        followViewModel.getFollowData()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the list fills even though loadData does
        // nothing.
        refresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from a chat (1001) or the say-hello list (1002): unread counts and order changed.
        if (requestCode == 1001 || requestCode == 1002) {
            PartyIM.queryRecentContacts()
        }
    }
}
