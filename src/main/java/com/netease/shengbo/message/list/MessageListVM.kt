/*
 * Turns the recent contacts list into two sorted message lists. setRecentContacts stores the
 * contacts, keys them by contactId and asks MessageListRepo for user data on every contact. The
 * repo's mediator delivers the answer to userObserver, which merges it into resultList. It then
 * posts replied-or-followed entries to showMessageList and the rest to showHelloList, newest
 * first. queryUser requests one contact through the same path, so its answer replaces only that
 * contact's entry.
 */
package com.netease.shengbo.message.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.common.framework2.viewmodel.NeteaseViewModel
import com.netease.cloudmusic.core.framework.DefaultObserver
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.shengbo.message.list.meta.ContactParam
import com.netease.shengbo.message.list.meta.MessageItem
import com.netease.shengbo.message.list.repo.MessageListRepo
import com.netease.shengbo.message.meta.MessageMetaItem

class MessageListVM : NeteaseViewModel() {

    var showMessageList = MutableLiveData<List<MessageMetaItem>>()
    var showHelloList = MutableLiveData<List<MessageMetaItem>>()
    private var recentContacts = mutableListOf<RecentContact>()
    private var recentContactsMap = mapOf<String, RecentContact>()
    private var resultList = mutableListOf<MessageMetaItem>()

    private val userObserver = object : DefaultObserver<Map<String, Any?>, List<MessageItem>>() {
        override fun onSuccess(t: ParamResource<Map<String, Any?>, List<MessageItem>>?) {
            t?.let { param ->
                param.data?.let { list ->
                    val ids = list.map { it.contactId }.toSet()
                    // Drops old entries for contacts in this answer, so they are replaced rather
                    // than duplicated, and also drops entries whose contact left the recent list.
                    // For example, entries A and B with contacts A and C and an answer for C keep
                    // A, drop B, then add C.
                    resultList.removeAll { it.contactId in ids || recentContactsMap[it.contactId] == null }
                    for (item in list) {
                        val resultItem = MessageMetaItem()
                        resultItem.contactId = item.contactId
                        resultItem.user = item
                        resultItem.contact = recentContactsMap[item.contactId]
                        resultItem.time = recentContactsMap[item.contactId]?.time ?: 0L
                        // Elvis binds tighter than ||, so this is true when the user replied or is
                        // followed, with null counted as false.
                        resultItem.notSayHello = item.reply ?: false || (item.followInfo?.followed ?: false)
                        resultItem.unreadCount = recentContactsMap[item.contactId]?.unreadCount ?: 0
                        resultList.add(resultItem)
                    }

                    showMessageList.postValue(resultList.filter { it.notSayHello }.sortedWith(comp))
                    showHelloList.postValue(resultList.filter { !it.notSayHello }.sortedWith(comp))
                }
            }
        }
    }

    private val messageListRepo by lazy {
        MessageListRepo(viewModelScope).also { repo ->
            repo.mediator.observeForever(userObserver)
        }
    }

    // newest first
    private val comp = object : Comparator<MessageMetaItem> {
        override fun compare(o1: MessageMetaItem?, o2: MessageMetaItem?): Int {
            // The result is mapped to -1, 0 or 1 instead of narrowing the Long difference to Int.
            // Times 200 and 100 give a diff of 100 and a result of -1, which puts the newer item
            // first; null items count as time 0.
            val diff = (o1?.time ?: 0L) - (o2?.time ?: 0L)
            return when {
                diff == 0L -> 0
                diff > 0L -> -1
                else -> 1
            }
        }
    }

    fun setRecentContacts(data: List<RecentContact>?) {
        recentContacts.clear()
        if (data.isNullOrEmpty()) {
            // For empty or null data both lists are cleared; no request is sent.
            showHelloList.postValue(null)
            showMessageList.postValue(null)
        } else {
            recentContacts.addAll(data)
            // If two contacts share a contactId, the later one wins.
            recentContactsMap = data.associateBy({ it.contactId }, { it })

            val l = mutableListOf<ContactParam>()
            for (recentContact in data) {
                val param = ContactParam(recentContact.contactId)
                l.add(param)
            }

            getMessageUserList(l)
        }
    }

    private fun getMessageUserList(params: List<ContactParam>) {
        //组装参数并获取user list
        messageListRepo.apply {
            getMessageUserListFromMiddle(mapOf("contactList" to JSON.toJSONString(params)))
        }
    }

    fun queryUser(contactId: String) {
        val param = ArrayList<ContactParam>()
        param.add(ContactParam(contactId, 0))
        getMessageUserList(param)
    }
}
