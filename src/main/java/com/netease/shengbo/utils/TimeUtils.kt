/*
 * Turns epoch-millisecond timestamps into display values: a sign name taken from a string-array
 * resource, an age in whole years, and relative or formatted time text. Each function reads the
 * current time and default time zone through a fresh Calendar, so its results move with the device
 * clock and zone. The string resources come from the application-wide context held by
 * ApplicationWrapper.
 */
package com.netease.shengbo.utils

import com.netease.cloudmusic.common.ApplicationWrapper
import com.netease.shengbo.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TimeUtils {
    companion object {
        /**
         * Indexed by zero-based month; a day before the entry belongs to the previous month's slot
         * in the constellations array.
         */
        private val CONSTELLATION_EDGE_DAY = intArrayOf(21, 20, 21, 21, 22, 22, 23, 23, 23, 24, 23, 22)

        /**
         * 根据生日获得星座
         */
        fun getConstellation(birthday: Long): String {
            val time = Calendar.getInstance()
            time.timeInMillis = birthday
            var month = time.get(Calendar.MONTH)
            val day = time.get(Calendar.DAY_OF_MONTH)
            if (day < CONSTELLATION_EDGE_DAY[month]) {
                month = month - 1
            }
            val mResources = ApplicationWrapper.getInstance().resources
            val constellationArr = mResources.getStringArray(R.array.constellations)
            // Month -1 arises only from index 0 with an early day, such as day 10 < 21, and it
            // wraps to the last element of the array.
            return if (month >= 0) constellationArr[month] else constellationArr[constellationArr.size - 1]

        }

        /**
         * 年龄
         */
        fun getAgeByBirthday(birthday: Long): Int {
            val date = Date(birthday)
            val cal = Calendar.getInstance()

            // A birthday after now (bad data or a device clock behind) gives 0, not a negative
            // age; the callers bind the result straight into views and catch nothing.
            if (cal.time.before(date)) {
                return 0
            }

            val yearNow = cal.get(Calendar.YEAR)
            val monthNow = cal.get(Calendar.MONTH) + 1
            val dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH)

            cal.time = date
            val yearBirth = cal.get(Calendar.YEAR)
            val monthBirth = cal.get(Calendar.MONTH) + 1
            val dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH)

            var age = yearNow - yearBirth

            // Subtracts a year when this year's birthday is still ahead: now month 3 day 10
            // against birth month 3 day 15 takes 24 down to 23, and any later birth month always
            // subtracts one.
            if (monthNow <= monthBirth) {
                if (monthNow == monthBirth) {
                    if (dayOfMonthNow < dayOfMonthBirth) age--
                } else {
                    age--
                }
            }
            return age
        }

        @JvmStatic
        fun convertTime(time: Long): String {

            val calendar = Calendar.getInstance()
            var nowTime = calendar.timeInMillis

            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            var todayBeginTime = calendar.timeInMillis

            // The calendar is already at midnight here, so this gives midnight on the first of
            // January of the current year; these sets must come after the ones above.
            calendar.set(Calendar.MONTH, 0)
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            var thisYearBeginTime = calendar.timeInMillis

            var duration = nowTime - time
            // A time later than now, as with clock skew, gets the same text as the
            // under-five-minutes case.
            if (duration < 0) {
                return "刚刚"
            }
            if (time >= todayBeginTime) {
                if (duration < 5 * 60 * 1000) {
                    return "刚刚"
                }
                val todayFormatter = SimpleDateFormat("HH:mm", Locale.getDefault())
                return "今天 " + todayFormatter.format(Date(time))
            } else if (time > thisYearBeginTime) {
                val thisYearFormatter = SimpleDateFormat(ApplicationWrapper.getInstance().getString(R.string.timeFormatMonthDay), Locale.getDefault())
                return thisYearFormatter.format(Date(time))
            } else {
                val farFormatter = SimpleDateFormat(ApplicationWrapper.getInstance().getString(R.string.yearMonthDayFormat), Locale.getDefault())
                return farFormatter.format(Date(time))
            }
        }
    }
}
