/*
 * Factory that hands out one shared MessageListVM, cached in a companion map under a fixed key, so
 * every ViewModelProvider using it gets the same instance.
 */
package com.netease.shengbo.message.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MessageViewModelFacotry : ViewModelProvider.Factory {
    companion object {
        val hashMapViewModel = HashMap<String, ViewModel>()
        fun addViewModel(key: String, viewModel: ViewModel) {
            hashMapViewModel[key] = viewModel
        }

        fun getViewModel(key: String): ViewModel? {
            return hashMapViewModel[key]
        }
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts MessageListVM or any of its supertypes; any other class throws.
        if (!modelClass.isAssignableFrom(MessageListVM::class.java)) throw IllegalArgumentException("Unknown ViewModel class")
        val key = "MessageListVM"
        // The first request creates the instance and stores it; later requests return the stored
        // one.
        return (if (hashMapViewModel.containsKey(key)) getViewModel(key) else {
            addViewModel(key, MessageListVM())
            getViewModel(key)
        }) as T
    }

}
