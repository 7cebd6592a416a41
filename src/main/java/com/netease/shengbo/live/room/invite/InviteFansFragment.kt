/*
 * Runs a bottom dialog that loads a room's invite quota and sends fan invites. onCreateViewInner
 * inflates the binding, reads the room number from the arguments and requests the config, which
 * first creates the lazy view model and its observers. Config results update uiData and
 * binding.info, and invite results toggle the button spinner and lower the count. The layout reads
 * all of this through the shared uiData observables. The binding must exist before any observer
 * callback runs.
 */
package com.netease.shengbo.live.room.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.netease.cloudmusic.bottom.BottomDialogConfig
import com.netease.cloudmusic.bottom.CommonDialogFragment
import com.netease.cloudmusic.common.framework2.datasource.ParamResource
import com.netease.cloudmusic.core.framework.DefaultObserver
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.R
import com.netease.shengbo.bottom.PartyDefaultBottomConfig
import com.netease.shengbo.databinding.DialogInviteFansBinding
import com.netease.shengbo.live.room.invite.meta.InviteInfo
import com.netease.shengbo.live.room.invite.meta.InviteUIMeta
import com.netease.shengbo.live.room.invite.vm.InviteFansViewModel

class InviteFansFragment : CommonDialogFragment() {
    lateinit var binding: DialogInviteFansBinding
    val uiData: InviteUIMeta = InviteUIMeta()
    /**
     * Stays 0 until arguments supply a room number, so a click before that sends 0 to the
     * repositories.
     */
    var liveRoomNo = 0L

    /**
     * Routes clicks by view id: the send button starts an invite, and retry reloads the config
     * after a failure.
     */
    val clickListener = View.OnClickListener { v ->
        when (v.id) {
            R.id.button -> {
                viewModel.inviteFansRepo.doInvite(liveRoomNo)
            }
            R.id.retry -> {
                viewModel.inviteConfigRepo.getConfig(liveRoomNo)
            }
        }
    }

    /**
     * Both observers are registered with this fragment as lifecycle owner on first access. That
     * access happens in onCreateViewInner after binding is assigned, which onData relies on when
     * it writes binding.info.
     */
    val viewModel by lazy {
        ViewModelProvider(this).get(InviteFansViewModel::class.java).apply {
            inviteConfigRepo.observe(this@InviteFansFragment, object : DefaultObserver<Long, InviteInfo>() {
                override fun onSuccess(t: ParamResource<Long, InviteInfo>?) {
                    super.onSuccess(t)
                    // Clearing both flags lets the content replace the spinner or the error state.
                    uiData.loading.set(false)
                    uiData.failed.set(false)
                }

                override fun onData(param: Long, data: InviteInfo) {
                    super.onData(param, data)
                    // The local counter is reset from the server value, so later decrements start
                    // from it.
                    uiData.remainCount.set(data.remainCount)
                    binding.info = data
                }

                override fun onLoading(t: ParamResource<Long, InviteInfo>?) {
                    super.onLoading(t)
                    uiData.loading.set(true)
                }

                override fun onFail(t: ParamResource<Long, InviteInfo>?) {
                    super.onFail(t)
                    uiData.loading.set(false)
                    uiData.failed.set(true)
                }
            })

            inviteFansRepo.observe(this@InviteFansFragment, object : DefaultObserver<Long, Void>() {
                override fun onSuccess(t: ParamResource<Long, Void>?) {
                    super.onSuccess(t)
                    uiData.buttonLoading.set(false)
                    // The invite answers no data, so success itself lowers the count locally
                    // instead of reloading the config.
                    uiData.decrement()
                    ToastHelper.showToast(R.string.room_inviteFansSuccess)
                }

                override fun onLoading(t: ParamResource<Long, Void>?) {
                    super.onLoading(t)
                    uiData.buttonLoading.set(true)
                }

                override fun onFail(t: ParamResource<Long, Void>?) {
                    super.onFail(t)
                    uiData.buttonLoading.set(false)
                }
            })
        }
    }

    override fun onCreateViewInner(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogInviteFansBinding.inflate(inflater, container, false)

        arguments?.apply {
            // Requires a Long under this key; a missing or differently typed value makes the cast
            // throw.
            liveRoomNo = get("liveRoomNo") as Long
            // When arguments is null, no config is requested and loading stays true.
            viewModel.inviteConfigRepo.getConfig(liveRoomNo)
        }
        binding.uiData = uiData
        binding.onClickListener = clickListener
        return binding.root
    }

    override fun getDialogConfig(): BottomDialogConfig {
        return PartyDefaultBottomConfig(context)
    }


}
