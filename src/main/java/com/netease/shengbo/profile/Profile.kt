/*
 * Serializable user profile whose userId is compared with the session's user id. Its helpers test
 * the integer gender codes, pass the birthday to TimeUtils for age and constellation, resolve the
 * province and city codes to a name, and pick which user number to show.
 */
package com.netease.shengbo.profile

import android.content.Context
import com.netease.cloudmusic.common.KServiceFacade
import com.netease.cloudmusic.core.ISession
import com.netease.cloudmusic.utils.ProvinceCityUtils
import com.netease.shengbo.utils.TimeUtils
import java.io.Serializable

data class Profile(
    var userId: Long = 0
) : Serializable {
    companion object {
        const val serialVersionUID: Long = -1213726860107328493L

        fun myUserId(): Long {
            return KServiceFacade.get(ISession::class.java).userId
        }

        const val MALE: Int = Gender.Male

        const val FEMALE: Int = Gender.Female
    }

    var userNo = 0
    var nickname: String? = null
    var avatarImgUrl: String? = null
    var gender = Gender.Unknown
    var bopoIncome: Long = 0
    var specialUserNo: Long = 0
    var birthday: Long = 0
    var signature: String? = null
    var city = 0
    var province = 0
    var level = 0

    interface Gender {
        companion object {
            const val Unknown = 0
            const val Male = 1
            const val Female = 2
        }
    }

    fun isMe(): Boolean {
        // True only when userId equals the logged-in session's id, so a default userId of 0
        // matches only if the session also reports 0.
        return userId == KServiceFacade.get(ISession::class.java).userId;
    }

    fun isMale(): Boolean {
        return gender == Gender.Male
    }

    fun isFemale(): Boolean {
        return gender == Gender.Female
    }

    fun getAge(): Int {
        return TimeUtils.getAgeByBirthday(birthday)
    }

    fun getCityStr(context: Context): String {
        return ProvinceCityUtils.getInstance(context).getCityName(province, city)
    }

    /**
     * 获取星座描述
     */
    fun getConstellation(): String {
        return TimeUtils.getConstellation(birthday)
    }

    /**
     * 有特殊号时返回特殊号，否则返回普通号
     *
     */
    fun getRealUserNo(): Long {
        // A zero or negative specialUserNo falls back to userNo widened to Long. For example,
        // specialUserNo 0 with userNo 1234 gives 1234, while specialUserNo 8888 gives 8888.
        return if (specialUserNo <= 0) userNo.toLong() else specialUserNo
    }
}
