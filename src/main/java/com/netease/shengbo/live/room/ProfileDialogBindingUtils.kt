/*
 * Data-binding adapters that fill the profile dialog and the mic list from a ProfileDialogMeta, a
 * Profile or a RoomDetail. Each adapter runs whenever its bound attributes change, and each one
 * writes only the view it receives. The mic-action adapter also stores an action code in the
 * parent view's tag so that a click handler can read it there. Several adapters return early on
 * null input and leave the view as it was, so a view keeps its previous state until real data
 * arrives.
 */
package com.netease.shengbo.live.room

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.netease.cloudmusic.ui.span.CenterVerticalImageSpan
import com.netease.cloudmusic.utils.ProvinceCityUtils
import com.netease.shengbo.R
import com.netease.shengbo.drawable.LevelDrawable
import com.netease.shengbo.live.room.meta.RoomDetail
import com.netease.shengbo.live.vm.RoomViewModel
import com.netease.shengbo.meta.ProfileDialogMeta
import com.netease.shengbo.profile.Profile
import com.netease.shengbo.utils.TimeUtils

@BindingAdapter("profileDialogFans")
fun profileDialogFans(textView: TextView, meta: ProfileDialogMeta?) {
    // Hide the view first so that every early return below leaves it hidden; it becomes visible
    // only when the fan count is positive.
    textView.visibility = View.GONE
    meta ?: return
    val profile = meta.userProfile ?: return
    // A missing relation counts as zero fans. For example, 12 fans on a male profile that is not
    // the current user gives "12人关注他".
    val fansCount = meta.userRelation?.fansCount ?: 0
    if (fansCount > 0) {
        textView.visibility = View.VISIBLE
        val ta = if (profile.isMe()) "我" else if (profile.isMale()) "他" else "她"
        textView.text = String.format("%s人关注%s", fansCount, ta)
    }
}

@BindingAdapter("profileDialogAge")
fun profileDialogAge(textView: TextView, profile: Profile?) {
    profile ?: return
    textView.text = TimeUtils.getAgeByBirthday(profile.birthday).toString()
}
@BindingAdapter("profileDialogDesc")
fun profileDialogDesc(textView: TextView, profile: Profile?) {
    profile ?: return
    textView.text = profile.signature
}

@BindingAdapter(value = ["profileDialogRoomDetail", "profileDialogMicroDesc"])
fun profileDialogMicroDesc(textView: TextView, roomDetail: RoomDetail?, dialogMeta: ProfileDialogMeta?) {
    var type = 5
    val profile = dialogMeta?.userProfile
    // The seat list comes from the shared RoomViewModel.roomDetail and not from the roomDetail
    // parameter, which this adapter uses only for the permission check.
    val groundInfos = if (profile != null) RoomViewModel.roomDetail.value?.groundInfos else null
    if (profile != null && groundInfos != null) {
        val isSeating = groundInfos.findUser(profile.userId) != null//判断用户是否在座位上
        if (profile.isMe()) {
            textView.text = if (isSeating) "下麦" else "上麦"
            // The codes 1 to 5 end up in the parent tag. If the profile or the seat list is null,
            // the text stays unchanged and the tag keeps the default of 5.
            type = if (isSeating) 2 else 1
        } else {
            if (roomDetail != null && roomDetail.userInfo?.hasPermission() == true) { // 自己有管理权限
                textView.text = if (isSeating) "抱TA下麦" else "抱TA上麦"
                type = if (isSeating) 4 else 3
            } else {
                textView.text = "私信"
                type = 5
            }
        }
    }
    (textView.parent as View).tag = type
}

@BindingAdapter("profileDialogSummary")
fun profileDialogSummary(textView: TextView, profile: Profile?) {
    profile ?: return
    val spanStr = SpannableStringBuilder()

    val dotStr = "  \u00B7  "
    val textColor = "#D0D0D0"

    // The gender value is only placeholder text for the image span. The icon replaces all of its
    // characters, so the number itself never shows.
    val sexSpan = SpannableString(profile.gender.toString())
    val drawable = CenterVerticalImageSpan(
        textView.context,
        if (profile.isMale()) R.drawable.profile_dialog_boy else R.drawable.profile_dialog_girl
    )
    sexSpan.setSpan(drawable, 0, sexSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    spanStr.append(sexSpan)

    // The leading space separates the age from the gender icon, and the age colour depends on
    // gender.
    val ageSpan = SpannableString(" " + TimeUtils.getAgeByBirthday(profile.birthday).toString())
    ageSpan.setSpan(
        ForegroundColorSpan(Color.parseColor(if (profile.isMale()) "#00E4E2" else "#EE60F8")),
        0,
        ageSpan.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spanStr.append(ageSpan)

    // The city segment is added only when both codes are non-zero and the lookup returns a
    // non-empty name, so a partly filled location is skipped entirely.
    if (profile.province != 0 && profile.city != 0) {
        val cityName = ProvinceCityUtils.getInstance(textView.context)
            .getCityName(profile.province, profile.city)
        if (!TextUtils.isEmpty(cityName)) {
            val dotSpan = SpannableString(dotStr)
            dotSpan.setSpan(
                ForegroundColorSpan(Color.parseColor(textColor)),
                0,
                dotSpan.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanStr.append(dotSpan)
            val provinceSpan = SpannableString(cityName)
            provinceSpan.setSpan(
                ForegroundColorSpan(Color.parseColor(textColor)),
                0,
                provinceSpan.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanStr.append(provinceSpan)
        }
    }

    // The constellation and the user ID always follow, each after a grey dot separator. A full
    // result reads as icon, age, " · " city, " · " constellation, " · 声波号 " ID.
    val dotSpan1 = SpannableString(dotStr)
    dotSpan1.setSpan(
        ForegroundColorSpan(Color.parseColor(textColor)),
        0,
        dotSpan1.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spanStr.append(dotSpan1)

    val conSpan = SpannableString(TimeUtils.getConstellation(profile.birthday))
    conSpan.setSpan(
        ForegroundColorSpan(Color.parseColor(textColor)),
        0,
        conSpan.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spanStr.append(conSpan)

    val dotSpan2 = SpannableString(dotStr)
    dotSpan2.setSpan(
        ForegroundColorSpan(Color.parseColor(textColor)),
        0,
        dotSpan2.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spanStr.append(dotSpan2)

    val uidSpan = SpannableString("声波号 " + profile.userId.toString())
    uidSpan.setSpan(
        ForegroundColorSpan(Color.parseColor(textColor)),
        0,
        uidSpan.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spanStr.append(uidSpan)
    textView.text = spanStr
}

@BindingAdapter(value = ["profileDialogRoomDetail", "profileDialogMeta"])
fun profileDialogOperateVisibility(
    view: View,
    roomDetail: RoomDetail?,
    dialogMeta: ProfileDialogMeta?
) {
    // With no room info the operate controls are always hidden. A null meta after this point
    // leaves visibility untouched.
    if (roomDetail?.roomInfo == null) {
        view.visibility = View.GONE
        return
    }
    dialogMeta ?: return
    dialogMeta.let {
        // The controls are visible only when the target is someone else and the viewer is either
        // the owner or an admin looking at a user without permission. For example, an admin
        // viewing another admin sees them hidden, while the owner sees them for every other user.
        val visible = !((it.userProfile != null && it.userProfile!!.userId == Profile.myUserId()) //不能编辑自己
                || (!roomDetail.userInfo.isOwner() && (!roomDetail.userInfo.isAdmin() //无管理员权限
                || it.hasPermission()))) //不能操作有权限的用户
        if (visible) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }
}

@BindingAdapter("followVisibility")
fun followVisibility(
    view: View,
    dialogMeta: ProfileDialogMeta?
) {
    // A null meta leaves the view as it is. Otherwise the view is shown only while the user is not
    // followed.
    dialogMeta?.let {
        if (it.isFollow()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
        }
    }
}

@BindingAdapter("mineVisibility")
fun mineVisibility(
    view: View,
    dialogMeta: ProfileDialogMeta?
) {
    // This adapter only ever hides the view. A null meta, or a profile belonging to someone else,
    // leaves the current visibility in place.
    dialogMeta?.let {
        if (it.userProfile != null && it.userProfile!!.userId == Profile.myUserId()) {
            view.visibility = View.GONE
        }
    }
}

@BindingAdapter("microListNickname")
fun microListNickname(textView: TextView, profile: Profile?) {
    profile ?: return
    textView.text = profile.nickname
    // The level badge goes on the left of the nickname and the gender icon on the right, both at
    // their intrinsic sizes.
    var drawable: LevelDrawable? = LevelDrawable(textView.context, profile.level)
    var drawable1 = textView.context.getDrawable(
        if (profile.isMale()) R.drawable.profile_dialog_boy else R.drawable.profile_dialog_girl
    )
    textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, drawable1, null)
}
