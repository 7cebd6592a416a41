/*
 * Shows a bottom list of report reasons for one user and, after a confirmation dialog, sends a
 * report for the current room. The user arrives as a serializable Profile in the arguments built
 * by newBundle and is read back in onCreateView before the list is filled. A click maps the item
 * position to a tip text and, once the user confirms, to a report type passed as a string to
 * report. report reads the room number from RoomViewModel's shared room detail and observes the
 * request's result against the activity's lifecycle.
 */
package com.netease.shengbo.live.room

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import com.netease.cloudmusic.bottom.CommonListDialog
import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.cloudmusic.common.framework2.datasource.Status
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.R
import com.netease.shengbo.bottom.DialogHelper
import com.netease.shengbo.live.vm.ReportViewModel
import com.netease.shengbo.live.vm.RoomViewModel
import com.netease.shengbo.profile.Profile

class ReportDialog : CommonListDialog() {

    companion object {
        /**
         * A null user leaves the bundle empty, so onCreateView reads no user and mUser stays null.
         */
        fun newBundle(user: Profile?) = Bundle().apply {
            user?.let {
                putSerializable("user", it)
            }
        }
    }

    private val REPORT_REASON = arrayOf("举报言论", "举报昵称", "举报头像", "取消")

    /**
     * Created on first use in report, directly rather than through a ViewModel provider.
     */
    private val mReportModel by lazy {
        ReportViewModel(ApplicationWrapper.getInstance() as Application)
    }

    var mUser: Profile? = null

    override fun getDialogConfig()= super.getDialogConfig().apply {
        context?.let {
            backgroundDrawable = it.resources.getDrawable(R.drawable.top_corner_background_purple)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = super.onCreateView(inflater, container, savedInstanceState)

        arguments?.let {
            mUser = it.getSerializable("user") as? Profile
        }

        // Item positions 0 to 3 here match the position cases in the click handler below.
        updateItems(REPORT_REASON)

        setOnItemClickListener { position, _ ->

            val tips = when(position) {
                0 -> "言论"
                1 -> "昵称"
                2 -> "头像"
                else -> "" }

            showTipsDialog(String.format("确认举报【%s】的%s吗？", mUser?.nickname, tips), object :MaterialDialog.ButtonCallback() {
                override fun onPositive(dialog: MaterialDialog?) {
                    super.onPositive(dialog)

                    activity.run {
                        // Positions 0 to 2 pick the comment, nickname and avatar types; any other
                        // position, such as the last item, falls back to TYPE_OTHER.
                        val reportContentType = when(position) {
                            0 -> ReportViewModel.TYPE_COMMET
                            1 -> ReportViewModel.TYPE_NICK
                            2 -> ReportViewModel.TYPE_AVATAR
                            else -> ReportViewModel.TYPE_OTHER
                        }
                        report(reportContentType.toString())
                        dismiss()
                    }
                }
            })
        }

        return view
    }

    fun showTipsDialog(content: String, callback: MaterialDialog.ButtonCallback) {
        activity?.run {
            DialogHelper.getBasicBuilder(this)
                    .title("")
                    .content(content)
                    .positiveText("确认")
                    .negativeText("取消")
                    .callback(callback)
                    .show()
        }
    }

    internal fun report(reportContentType: String) {
        // Sends nothing when no room detail or room info is loaded; a missing user id is sent as
        // 0.
        RoomViewModel.roomDetail?.value?.roomInfo?.run {

            val report = mReportModel.reportUser(liveRoomNo, mUser?.userId ?: 0L, reportContentType)
            activity?.run {
                // With the activity as owner, updates keep arriving until it is destroyed; only
                // success shows a toast, while loading and failure just print.
                report.observe(this, Observer {
                    if (it.status == Status.LOADING) {
                        println("loading")
                    } else if (it.status == Status.SUCCESS) {
                        ToastHelper.showToast("举报成功，我们将尽快处理")
                    } else {
                        println("failed")
                    }
                })
            }
        }
    }
}
