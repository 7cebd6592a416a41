/*
 * Shows a bottom dialog where the room name and announcement are edited. On creation, initViews
 * attaches the watchers and click handlers first. Then initData fills the fields from the shared
 * room detail, requests fresh room info and observes two results. The fetched info refills the
 * fields, becomes the baseline for change detection and shows the announcement audit state. The
 * edit result writes the new text back into the shared room detail and closes the dialog.
 * countText holds both text fields to weighted length limits.
 */
package com.netease.shengbo.roomsetting.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.netease.cloudmusic.bottom.BottomDialogConfig
import com.netease.cloudmusic.bottom.CommonDialogFragment
import com.netease.cloudmusic.common.ktxmvvm.DataSource
import com.netease.cloudmusic.utils.NeteaseMusicUtils
import com.netease.cloudmusic.utils.PlayUrlConst
import com.netease.cloudmusic.utils.ToastHelper
import com.netease.shengbo.R
import com.netease.shengbo.databinding.RoomSettingBottomSheetBinding
import com.netease.shengbo.live.room.meta.RoomDetail
import com.netease.shengbo.live.room.meta.RoomInfo
import com.netease.shengbo.live.vm.RoomViewModel
import com.netease.shengbo.roomsetting.vm.RoomSettingViewModel
import com.netease.shengbo.webview.EmbedBrowserActivity

class RoomSettingBottomDialog : CommonDialogFragment() {

    private lateinit var binding: RoomSettingBottomSheetBinding
    private var roomDetail: RoomDetail? = null
    /**
     * Set only in initData, and only when the shared detail has room info; it is used to build the
     * manager list link.
     */
    private var liveRoomNo: Long? = null
    private lateinit var roomViewModel: RoomSettingViewModel

    /**
     * Last room info fetched with success status. Confirm compares against it to skip unchanged
     * submits, and it stays null until such a fetch arrives.
     */
    private var oldInfo: RoomInfo? = null

    companion object {
        fun newBundle(): Bundle {
            return Bundle()
        }
    }

    override fun getDialogConfig(): BottomDialogConfig {
        return RoomSettingBottomConfig(context)
    }

    override fun onCreateViewInner(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        // Sets the hosting activity's window to resize when the soft keyboard opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding = RoomSettingBottomSheetBinding.inflate(inflater, container, false)
        // initViews runs before initData, so the length watchers are already attached and the
        // counters update when the fields get their first text.
        initViews()
        initData()
        return binding.root
    }

    private fun initData() {
        // Null when the shared value is missing; then no fetch is started and the confirm request
        // carries a null room number.
        roomDetail = RoomViewModel.roomDetail.value
        binding.item = roomDetail?.roomInfo

        binding.etRoomSettingName.setText(roomDetail?.roomInfo?.title)
        // The cursor is moved to the end of the preset name only when there is a title.
        roomDetail?.roomInfo?.title?.let {
            binding.etRoomSettingName.setSelection(binding.etRoomSettingName.text?.length ?: 0)
        }
        roomViewModel = ViewModelProviders.of(this).get(RoomSettingViewModel::class.java)
        roomViewModel.roomInfo.observe(this, Observer {
            when (it.status) {
                DataSource.Status.SUCCESS -> {
                    binding.item = it.data
                    it.data?.let { info ->
                        oldInfo = info
                        val title = info.title
                        if (title != null) {
                            // A null title in the fetched info leaves whatever text the field
                            // already holds.
                            binding.etRoomSettingName.setText(title)
                            binding.etRoomSettingName.setSelection(binding.etRoomSettingName.text?.length ?: 0)
                        }

                        val noticeStatus = info.noticeAuditStatus
                        var statusStr = ""
                        // A null or normal status leaves statusStr empty, so only the grey label
                        // is shown.
                        if (noticeStatus == null || noticeStatus == RoomInfo.NOTICE_STATUS_NORMAL) {

                        } else if (noticeStatus == RoomInfo.NOTICE_STATUS_AUDITING) {
                            statusStr = "审核中..."
                        } else if (noticeStatus == RoomInfo.NOTICE_STATUS_REFUSE) {
                            statusStr = "审核不通过"
                        }

                        val ssb = SpannableStringBuilder("房间公告")
                        ssb.setSpan(
                            ForegroundColorSpan(Color.parseColor("#999999")),
                            0,
                            ssb.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // A non-empty status is appended in parentheses with its own color after
                        // the grey label.
                        if (!TextUtils.isEmpty(statusStr)) {
                            val statueSpan = SpannableString(String.format("(%s)", statusStr))
                            statueSpan.setSpan(
                                ForegroundColorSpan(Color.parseColor("#EE60F8")),
                                0,
                                statueSpan.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            ssb.append(statueSpan)
                        }
                        binding.tvRoomSettingAnnouncement.text = ssb

                        // The announcement field can't be edited while the notice is under audit.
                        binding.etRoomSettingAnnouncement.isEnabled = !info.isNoticeAuditing()
                    }
                }
                DataSource.Status.ERROR -> {
                    ToastHelper.showToast(it.message)
                }
                else -> {}
            }

        })
        // The fetch starts only when the shared detail has room info. Without it, the info
        // observer never fires and oldInfo stays null.
        roomDetail?.roomInfo?.let {
            liveRoomNo = it.liveRoomNo
            roomViewModel.getRoomInfo(it.liveRoomNo)
        }
        roomViewModel.editInfo.observe(this, androidx.lifecycle.Observer {
            when (it.status) {
                DataSource.Status.SUCCESS -> {
                    // On success, the edited text is copied into the shared room detail. Assigning
                    // the same object back republishes it to that value's observers.
                    val value = RoomViewModel.roomDetail.value
                    value?.roomInfo?.let { info ->
                        info.title = binding.etRoomSettingName.text.toString()
                        info.notice = binding.etRoomSettingAnnouncement.text.toString()
                        RoomViewModel.roomDetail.value = value
                    }
                    ToastHelper.showToast("提交成功")
                    dismiss()
                }
                DataSource.Status.ERROR -> {
                    ToastHelper.showToast(it.message)
                }
                else -> {

                }
            }
        })
    }

    private fun initViews() {
        binding.etRoomSettingName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // The name allows 30 weight units, which is 15 Chinese characters or 30 other
                    // characters.
                    countText(
                        it.toString(),
                        30,
                        binding.etRoomSettingName,
                        binding.tvRoomSettingNameCount,
                        R.string.room_name_count
                    )
                }
            }

        })

        binding.etRoomSettingAnnouncement.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // The announcement allows 600 weight units, which is 300 Chinese characters or
                    // 600 other characters.
                    countText(
                        it.toString(),
                        600,
                        binding.etRoomSettingAnnouncement,
                        binding.tvRoomSettingAnnouncementCount,
                        R.string.room_announcement_count
                    )
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        binding.tvRoomSettingConfirm.setOnClickListener {
            // An empty name stops the submit with a toast, and no request is sent.
            if (TextUtils.isEmpty(binding.etRoomSettingName.text.toString())) {
                ToastHelper.showToast("房间名称不能为空")
                return@setOnClickListener
            }
            val title = binding.etRoomSettingName.text.toString()
            val notice = binding.etRoomSettingAnnouncement.text.toString()
            // If both texts match the last fetched info, nothing is sent. While oldInfo is still
            // null, a non-empty name never matches, so the request goes out.
            if (TextUtils.equals(title, oldInfo?.title) && TextUtils.equals(
                    notice,
                    oldInfo?.notice
                )
            ) {
                return@setOnClickListener
            }
            // The outcome arrives through the editInfo observer that initData registers.
            roomViewModel.editRoomInfo(roomDetail?.roomInfo?.liveRoomNo, title, notice)
        }

        binding.llRoomSettingManger.setOnClickListener {
            // The room number comes from the field set in initData, not from the latest fetch.
            val managerUrl = "/managerlist?liveRoomNo=${liveRoomNo.toString()}"
            EmbedBrowserActivity.launch(activity, PlayUrlConst.processWebviewUrl(managerUrl))
        }
    }

    /**
     * Chinese characters weigh two units against [limit], other characters one;
     * the shown count is in Chinese-character units. Text over the limit is cut off.
     */
    @SuppressLint("StringFormatInvalid")
    private fun countText(
        content: String,
        limit: Int,
        tv: AppCompatEditText,
        countTv: TextView,
        limitTextRes: Int
    ) {
        var len = 0
        val c = content.toCharArray()
        var cnCount = 0
        var enCount = 0
        var truncatePosition = 0
        // The loop stops at the first character that pushes the total past limit. With limit 30
        // and 16 Chinese characters, it breaks at index 15 with len 32.
        for (index in c.indices) {
            if (NeteaseMusicUtils.isChinese(c[index])) {
                len += 2
                cnCount++
            } else {
                len += 1
                enCount++
            }
            if (len > limit) {
                truncatePosition = index
                break
            }
        }
        // The shown count is cnCount plus half the other characters, rounded up: 3 Chinese and 5
        // other characters give 3 + 2 + 1 = 6. When the loop broke, the character that overflowed
        // is still counted here.
        countTv.text = getString(
            limitTextRes,
            cnCount + enCount / 2 + if (enCount % 2 == 0) 0 else 1
        )

        // A position of zero means the loop ran to the end without overflow. Otherwise only the
        // first truncatePosition characters are kept, e.g. 15 of 16 Chinese characters for the
        // name.
        if (truncatePosition > 0) {
            var changedContent = content.substring(0, truncatePosition)
            // setText fires this watcher again, which recounts the shortened text. That text is
            // within the limit, so no second cut happens and the counter shows the kept length.
            tv.setText(changedContent)
            tv.setSelection(changedContent.length)
            ToastHelper.showToast(R.string.string_words_over_limie)
        }
    }
}
