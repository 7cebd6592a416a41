/*
 * Bottom dialog that lists online members and shows their count. onCreate registers an
 * OnlineMemberBindingHelper under the key "main". onCreateViewInner then reads that helper's view
 * model, binding and root view by the same key, so the helper must be added before the view is
 * built. loadData starts the first load with null parameters. Each onlineNum value rewrites the
 * count text.
 */
package com.netease.shengbo.live.room.onlineMember

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.netease.cloudmusic.bottom.BottomDialogConfig
import com.netease.cloudmusic.bottom.CommonDialogFragment
import com.netease.shengbo.R
import com.netease.shengbo.base.PartyActivityBase
import com.netease.shengbo.bottom.PartyDefaultBottomConfig
import com.netease.shengbo.databinding.LayoutDialogOnlineMemberBinding
import com.netease.shengbo.live.room.onlineMember.vm.OnlineMemberViewModel

class OnlineMemberDialog : CommonDialogFragment() {
    override fun onCreateViewInner(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {

        // Observing with viewLifecycleOwner stops updates once the dialog's view is destroyed.
        getViewModel<OnlineMemberViewModel>("main")!!.onlineNum.observe(viewLifecycleOwner, Observer {
            getBinding<LayoutDialogOnlineMemberBinding>("main")!!.onlineMemberCount.text = it.toString()
        })

        return bindingHelperMap["main"]?.rootView!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        addHelper(
            OnlineMemberBindingHelper(
                activity!! as PartyActivityBase,
                "main",
                OnlineMemberViewModel::class.java,
                R.layout.layout_dialog_online_member
            )
        )
    }

    override fun loadData(bundle: Bundle?) {
        getViewModel<OnlineMemberViewModel>("main")!!.load(null)
    }

    override fun getDialogConfig(): BottomDialogConfig {
        return PartyDefaultBottomConfig(context)
    }
}
