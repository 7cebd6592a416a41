/*
 * A bottom dialog that reports a user's comment. The caller builds its arguments with newBundle,
 * and onCreateViewInner reads the user ID and content back, then shows the quoted content.
 * Clicking any option view marks it as the single selection. Submit maps that selection to a
 * numeric type and sends the report through ReportViewModel. The dialog closes only when the
 * LiveData returned by the report reports SUCCESS.
 */
package com.netease.shengbo.live.room

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.netease.cloudmusic.bottom.BottomDialogConfig
import com.netease.cloudmusic.bottom.CommonDialogFragment
import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.cloudmusic.common.framework2.datasource.Status
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.R
import com.netease.shengbo.databinding.LayoutReportCommentBinding
import com.netease.shengbo.live.vm.ReportViewModel

class ReportCommentDialog : CommonDialogFragment() {
    /**
     * The model is created on first use with the application instance, rather than being obtained
     * from a ViewModel provider.
     */
    private val mReportModel by lazy {
        ReportViewModel(ApplicationWrapper.getInstance() as Application)
    }

    override fun getDialogConfig(): BottomDialogConfig {
        val config = super.getDialogConfig()
        // The purple top-corner background is applied only while the fragment is attached to a
        // context.
        context?.let { context ->
            config.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.top_corner_background_purple))
        }
        return config
    }

    private fun report(reportContentType: String) {
        val liveData = mReportModel.reportComment(mUserId, reportContentType, mContent)
        // The result is observed with the activity as the lifecycle owner. With no activity,
        // nothing observes the request, so no toast or dismiss follows.
        activity?.let { act ->
            liveData.observe(act,
                {
                    if (it.status == Status.LOADING) {
                        println("loading")
                    } else if (it.status == Status.SUCCESS) {
                        ToastHelper.showToast("举报成功，我们将尽快处理")
                        dismiss()
                    } else {
                        println("failed")
                    }
                })
        }
    }

    private lateinit var mBinding: LayoutReportCommentBinding
    private var mUserId:Long = 0
    private lateinit var mContent:String


    override fun onCreateViewInner(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        mBinding = LayoutReportCommentBinding.inflate(inflater)
        // listener is a property initialiser, so it is already set at construction even though it
        // is declared further down.
        mBinding.listener = listener
        arguments?.let {
            // Both keys must be present, as newBundle guarantees, because casting a missing value
            // to the non-null Long or String throws.
            mUserId= it["userId"] as Long
            mContent= it["content"] as String
            mBinding.content.text = String.format("“%s”", mContent)
        }
        return mBinding.root
    }

    private var mSelectedView: View? = null
    private val listener = View.OnClickListener {
        if (it.id == R.id.submit) {
            // Only five option IDs map to a report code. Any other selection, or no selection at
            // all, gives 0.
            val type = when (mSelectedView?.id) {
                R.id.item11 -> 201
                R.id.item12 -> 202
                R.id.item13 -> 203
                R.id.item21 -> 299
                R.id.item22 -> 204
                else -> 0
            }
            if (type == 0) {
                ToastHelper.showToast("请选择举报类型")
            } else {
                report(type.toString())
            }
        } else {
            // Clicking any view other than submit moves the selected state to it, so at most one
            // option is highlighted at a time.
            mSelectedView?.isSelected = false
            mSelectedView = it
            mSelectedView?.isSelected = true

        }
    }

    companion object {
        fun newBundle(userId: Long, content: String): Bundle {
            val args = Bundle()
            args.putLong("userId", userId)
            args.putString("content", content)
            return args
        }
    }
}
