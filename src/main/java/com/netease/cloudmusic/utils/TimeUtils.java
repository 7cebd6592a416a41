/*
 * Formats timestamps and durations into display strings, and answers calendar questions such as
 * same day, weekday, birthday or star sign. Most date formatters are per-thread SimpleDateFormat
 * holders, built lazily from pattern strings that are read from app resources during class
 * initialization; several methods instead build a fresh formatter on each call. The relative-time
 * methods work out the start of today and of the current year from a Calendar in the device's
 * default zone. They then pick a format by which window the timestamp falls into. The mm:ss-style
 * duration helpers take seconds, while formatDuration and getDayHourMinSecTime take milliseconds.
 */
package com.netease.cloudmusic.utils;

import com.netease.cloudmusic.common.ApplicationWrapper;
import com.netease.cloudmusic.common.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 表示生日未设置的值
     */
    public static final long BIRTHDAY_NOTSET_VALUE = -2209017600000l;

    /**
     * Each holder's pattern comes from a string resource read during class initialization, so the
     * application wrapper and its resources must be ready before any member of this class is first
     * used.
     */
    private static final ThreadLocal<SimpleDateFormat> yearMonthDayFormat = getThreadSafeSimpleDateFormat(
            ApplicationWrapper.getInstance().getResources().getString(R.string.yearMonthDayFormat));

    private static final ThreadLocal<SimpleDateFormat> yearMonthFormat = getThreadSafeSimpleDateFormat(
            ApplicationWrapper.getInstance().getResources().getString(R.string.yearMonthFormat));

    private static final ThreadLocal<SimpleDateFormat> yearMonthDayFormatWithDot = getThreadSafeSimpleDateFormat(
            ApplicationWrapper.getInstance().getResources().getString(R.string.yearMonthDayFormatWithDot));

    private static final ThreadLocal<SimpleDateFormat> yearMonthDayFormatWithDash = getThreadSafeSimpleDateFormat(
            ApplicationWrapper.getInstance().getResources().getString(R.string.yearMonthDayFormatWithDash));

    private static final ThreadLocal<SimpleDateFormat> monthDayFormat = getThreadSafeSimpleDateFormat(
            ApplicationWrapper.getInstance().getResources().getString(R.string.monthDayFormat));

    private static final ThreadLocal<SimpleDateFormat> monthDayFormatWithDash = getThreadSafeSimpleDateFormat(
            ApplicationWrapper.getInstance().getResources().getString(R.string.monthDayFormatWithDash));

    private static final ThreadLocal<SimpleDateFormat> yearMonthDayFormatWithAnyThing = getThreadSafeSimpleDateFormat(
            ApplicationWrapper.getInstance().getResources().getString(R.string.yearMonthDayFormatWithAnyThing));

    /**
     * ThreadLocal 保证SimpleDateFormat的线程安全
     */
    private static final ThreadLocal<SimpleDateFormat> standardTime = getThreadSafeSimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Wraps a pattern so that each thread gets its own SimpleDateFormat on its first get(),
     * because one instance shared across threads can corrupt its internal calendar while
     * formatting.
     */
    private static ThreadLocal<SimpleDateFormat> getThreadSafeSimpleDateFormat(final String pattern) {
        return new ThreadLocal<SimpleDateFormat>() {

            @Override
            protected SimpleDateFormat initialValue() {
                // The default locale is captured when a thread first calls get(), so a later
                // locale change does not reach formatters that thread already holds.
                return new SimpleDateFormat(pattern, Locale.getDefault());
            }
        };
    }


    /**
     * 格式化时长
     *
     * @param duration 时长 S为单位
     * @return mm:ss格式的时间字符串
     */
    public static String formatMinuteSecDuration(long duration) {
        // Minutes are not capped at 59: 3725 seconds gives 62 minutes and 5 seconds, printed as
        // 62:05, and larger minute counts simply widen the field.
        return String.format("%02d:%02d", duration / 60, duration % 60);
    }

    public static String formatHourMinuteSecDuration(long duration) {
        // Integer division keeps whole hours; below one hour the result falls back to the mm:ss
        // form, so 125 seconds prints as 02:05 with no hour field.
        long hour = duration / 3600;
        if (hour == 0) {
            return formatMinuteSecDuration(duration);
        }
        // Example: 3725 seconds gives hour 1 with 125 seconds left over, so min is 2 and sec is 5,
        // printed as 01:02:05.
        long min = duration % 3600 / 60;
        long sec = duration % 3600 % 60;
        return String.format("%02d:%02d:%02d", hour, min, sec);
    }

    public static String formatHourMinuteSecDurationWithChinese(long duration) {
        StringBuilder builder = new StringBuilder();
        long hour = duration / 3600;
        // The hour part is left out when zero and is not zero-padded when present, while minutes
        // and seconds are always two digits, so 65 seconds yields 01分05秒.
        if (hour != 0) {
            builder.append(hour + "小时");
        }
        long min = duration % 3600 / 60;
        long sec = duration % 3600 % 60;
        builder.append(String.format("%02d", min));
        builder.append("分");
        builder.append(String.format("%02d", sec));
        builder.append("秒");
        return builder.toString();
    }
    public static String getDayHourMinSecTime(long timeInMs){
        // Input is milliseconds and the sub-second remainder is dropped first; 90061000 ms is
        // 90061 s, which gives 1 day with 3661 s left, that is 1 hour, 1 minute and 1 second.
        long timeInS = timeInMs/1000;
        long day = timeInS / (24 * 3600);
        long ret = timeInS % (24 * 3600);
        long hour = ret / 3600;
        long min = ret % 3600 / 60;
        long sec = ret % 3600 % 60;
        return day + "天" + hour + "小时" + min + "分" + sec + "秒";
    }
    /**
     * 计算VIP剩余天数
     */
    public static long calculateVipRemainDays(long expire) {
        // An expire of 0 means no expiry time and yields -1.
        if (expire != 0) {
            // Divides the remaining milliseconds by one day (86,400,000) and rounds up, so 1.5
            // days left counts as 2; a time half a day past gives ceil(-0.5), which casts to 0,
            // and times further past give negative counts.
            return (long) Math.ceil(((expire - System.currentTimeMillis()) / 8.64e+7));
        } else {
            return -1;
        }
    }

    /**
     * Each of these getters formats the millisecond timestamp in the default time zone with this
     * thread's formatter for the matching resource pattern.
     */
    public static String getYearMonthDayTime(long time) {
        return yearMonthDayFormat.get().format(new Date(time));
    }

    public static String getYearMonthTime(long time) {
        return yearMonthFormat.get().format(new Date(time));
    }

    public static String getYearMonthDayTimeWithDash(long time) {
        return yearMonthDayFormatWithDash.get().format(new Date(time));
    }

    public static String getYearMonthDayTimeWithDot(long time) {
        return yearMonthDayFormatWithDot.get().format(new Date(time));
    }

    public static String getMonthDayTime(long time) {
        return monthDayFormat.get().format(new Date(time));
    }

    public static String getMonthDayTimeDash(long time) {
        return monthDayFormatWithDash.get().format(new Date(time));
    }

    public static String getDjProgramsTime(long time) {
        // Moves the current moment to January 1st at midnight to get the start of this year;
        // HOUR_OF_DAY is set after HOUR, so the 24-hour field is the one the calendar resolves.
        Calendar calendar = Calendar.getInstance();
        //设置月份
        calendar.set(Calendar.MONTH, 0);
        //设置第一天
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        //设置时分秒为初始
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        long thisYearBeginTime = calendar.getTimeInMillis();//今年的第一天0时0分0秒

        // Any timestamp at or after this year's start, later years included, drops the year and
        // uses the month-day dash pattern; anything earlier keeps the year.
        if (time >= thisYearBeginTime) {
            return monthDayFormatWithDash.get().format(new Date(time));//今年
            //跨年
        } else {
            return yearMonthDayFormatWithDash.get().format(new Date(time));
        }
    }

    public static String getDateWithDotSeparator(long time) {
        // Formats with the default locale, then strips each zero that follows a dot, so month 03
        // and day 05 become 3 and 5; a value such as 10 is left alone because its dot is followed
        // by 1.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        String formatDate = format.format(new Date(time));
        formatDate = formatDate.replaceAll("\\.0", ".");
        return formatDate;
    }

    public static String getDateWithDashSeparator(long time) {
        // Works the same way with dashes: each dash followed by a zero loses the zero, so month 01
        // and day 09 print as 1 and 9.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String formatDate = format.format(new Date(time));
        formatDate = formatDate.replaceAll("-0", "-");
        return formatDate;
    }

    public static String getNormalDateFormat(long time) {
        // Unlike the dash variant above, this keeps the zero padding of month and day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(time));
    }

    public static String convertWeiBoTime(long originalTime) {
        // With showRecent false, every timestamp before yesterday goes to the month-day or
        // full-date branch, never to the recent label.
        return convertWeiBoTime(originalTime, false);
    }

    public static String convertWeiBoTime(long originalTime, boolean showRecent) {
        String timeStr;
        // Builds the window boundaries by mutating one Calendar in order: time-of-day fields are
        // cleared first so today's start can be read, and only then are month and day reset to
        // read this year's start. Reordering these steps would change both values.
        Calendar calendar = Calendar.getInstance();

        long now = calendar.getTimeInMillis();

        //设置时分秒为初始
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long todayBeginTime = calendar.getTimeInMillis();//今天的0时0分0秒0毫秒

        // Yesterday's start is a fixed 24 hours before today's start.
        long yesterdayBeginTime = todayBeginTime - 1000 * 60 * 60 * 24;//昨天的开始

        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        long thisYearBeginTime = calendar.getTimeInMillis();//今年的第一天0时0分0秒0毫秒

        //时差
        long interval = now - originalTime;
        // A timestamp later than now is shown as just now rather than as a negative interval.
        if (interval < 0) {
            return ApplicationWrapper.getInstance().getString(R.string.justNow);
        } else if (originalTime >= todayBeginTime) {
            //0~59秒
            if (interval < 1000 * 60) {
                timeStr = ApplicationWrapper.getInstance().getString(R.string.justNow);
            }
            //1分钟~59分钟
            else if (interval < 1000 * 60 * 60) {
                // Whole minutes, truncated: an interval of 150,000 ms shows as 2 followed by the
                // minute suffix resource.
                timeStr = interval / (1000 * 60) + ApplicationWrapper.getInstance().getString(R.string.timeFormatMin);
            }
            //大于一个小时
            else {
                // More than an hour ago but still today shows the clock time only, since the day
                // is implied.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                timeStr = format.format(new Date(originalTime));
            }
        } else if (originalTime >= yesterdayBeginTime) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String timeStr1 = format.format(new Date(originalTime));
            timeStr = ApplicationWrapper.getInstance().getString(R.string.yesterday) + timeStr1;

            // 如果不加show recent，就按两天前处理
        } else if (!showRecent || originalTime >= todayBeginTime - 1000 * 60 * 60 * 24 * 7) {
            // Dates in this year leave out the year via the month-day resource pattern; earlier
            // years use the per-thread full-date formatter.
            if (originalTime >= thisYearBeginTime) {
                SimpleDateFormat format = new SimpleDateFormat(ApplicationWrapper.getInstance()
                        .getString(R.string.timeFormatMonthDay), Locale.getDefault());
                timeStr = format.format(new Date(originalTime));
            } else {
                timeStr = yearMonthDayFormat.get().format(new Date(originalTime));
            }
        } else {
            timeStr = ApplicationWrapper.getInstance().getString(R.string.rcmdTrackRecent);
        }
        return timeStr;
    }

    /**
     * Formats many timestamps against shared, precomputed boundaries and formatters, so no
     * Calendar or formatter is built per call. It has no recent-label branch, so anything before
     * this year's start always gets the full date. The passed formatters are used directly, so
     * each must be confined to one thread.
     */
    public static String convertWeiBoTime(long originalTime, long now, long todayBeginTime,
            long thisYearBeginTime, SimpleDateFormat formatForHHMM, SimpleDateFormat FormatMonthDay) {
        String timeStr = "";
        long yesterdayBeginTime = todayBeginTime - 1000 * 60 * 60 * 24;//昨天的开始
        //时差
        long interval = now - originalTime;
        if (interval < 0) {
            return ApplicationWrapper.getInstance().getString(R.string.justNow);
        } else if (originalTime >= todayBeginTime) {
            //0~59秒
            if (interval < 1000 * 60) {
                timeStr = ApplicationWrapper.getInstance().getString(R.string.justNow);
            }
            //1分钟~59分钟
            else if (interval < 1000 * 60 * 60) {
                timeStr = interval / (1000 * 60) + ApplicationWrapper.getInstance().getString(R.string.timeFormatMin);
            }
            //大于一个小时
            else {
                timeStr = formatForHHMM.format(new Date(originalTime));
            }
        } else if (originalTime >= yesterdayBeginTime) {
            String timeStr1 = formatForHHMM.format(new Date(originalTime));
            timeStr = ApplicationWrapper.getInstance().getString(R.string.yesterday) + timeStr1;
        }  else if (originalTime >= thisYearBeginTime) {
            timeStr = FormatMonthDay.format(new Date(originalTime));
        } else {
            // An ArrayIndexOutOfBoundsException from formatting is printed and swallowed, and the
            // method then returns the initial empty string.
            try {
                timeStr = yearMonthDayFormat.get().format(new Date(originalTime));
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return timeStr;
    }

    //今年内的时间，精确的分，非今年意，显示完整年份年月日
    public static String covert2DisplayTime(long time) {
        // Clears the time of day and moves to January 1st to get this year's start, then picks a
        // pattern with or without the year.
        Calendar calendar = Calendar.getInstance();

        //设置时分秒为初始
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        long thisYearBeginTime = calendar.getTimeInMillis();//今年的第一天0时0分0秒
        SimpleDateFormat format;
        if (time >= thisYearBeginTime) {
            // Locale.CHINA fixes the language of the weekday name that E produces, whatever the
            // device language; the time zone stays the device default.
            format = new SimpleDateFormat("MM-dd E HH:mm", Locale.CHINA);
        } else {
            format = new SimpleDateFormat("yyyy-MM-dd E HH:mm", Locale.CHINA);
        }
        Date date = new Date(time);
        return format.format(date);
    }

    public static String covert2DisplayTimeByDay(long time) {
        // isSameDay splits days at a fixed offset of 8 hours from UTC, so on a device in another
        // zone this check can disagree with the local calendar day.
        long now = System.currentTimeMillis();
        if(TimeUtils.isSameDay(time, now)){
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
            Date date = new Date(time);
            return format.format(date);
        }

        // Other days fall back to month-day and time within this year, or to the full date for
        // earlier years.
        return covert2SimpleDisplayTime(time);
    }

    //今年内的时间，精确的分，非今年意，显示完整年份年月日
    public static String covert2SimpleDisplayTime(long time) {
        // Uses the same year boundary as covert2DisplayTime, but without the weekday field.
        Calendar calendar = Calendar.getInstance();

        //设置时分秒为初始
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        long thisYearBeginTime = calendar.getTimeInMillis();//今年的第一天0时0分0秒
        SimpleDateFormat format;
        if (time >= thisYearBeginTime) {
            format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        } else {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        }
        Date date = new Date(time);
        return format.format(date);
    }

    //返回标准时间　“yyyy-MM-dd HH:mm:ss”
    public static String covert2StandardTime(long time) {
        Calendar calendar = Calendar.getInstance();

        //设置时分秒为初始
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date date = new Date(time);
        return standardTime.get().format(date);
    }

    public static String getYearMonth(long time) {
        Date date = new Date(time);
        // Returns year-month-day followed by the weekday name under the China locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd E", Locale.CHINA);
        return format.format(date);
    }

    public static String getHourMinute(long time) {
        Date date = new Date(time);
        SimpleDateFormat formatHM = new SimpleDateFormat("HH:mm");
        return formatHM.format(date);
    }

    public static String getInteractiveTimeInActivityPage(boolean withTime, long beginTime, long endTime) {
        Date date = new Date(beginTime);
        Date endDate = new Date(endTime);
        // The begin pattern holds a full date plus the trailing dash separator, while the end
        // shows only hours and minutes, so an end on another day still prints just its clock time.
        SimpleDateFormat formatBegin = new SimpleDateFormat("yyyy.MM.dd HH:mm - ");
        SimpleDateFormat endBegin = new SimpleDateFormat("HH:mm");
        String time = formatBegin.format(date) + endBegin.format(endDate);
        // The optional prefix comes from the timeLabel resource.
        return withTime ? ApplicationWrapper.getInstance().getString(R.string.timeLabel) + time : time;
    }

    public static String getWeekOfDate() {
        String[] weekDays = ApplicationWrapper.getInstance().getResources().getStringArray(R.array.weekInfo);
        Calendar cal = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 is Sunday; the resource
        // array must start with Sunday's entry and hold at least seven items.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }

    /**
     * 判断指定日期是否为星期someDay
     *
     * @param date    指定的日期，null表示为当前时间
     * @param someDay 判断是星期几(1..7)
     * @return true of false
     */
    public static boolean isSomeWeekday(Date date, int someDay) {
        Calendar cal = Calendar.getInstance();
        // someDay 1 to 6 matches when DAY_OF_WEEK is one higher, so 1 means Monday (DAY_OF_WEEK
        // 2); 7 is mapped to 0 so that it matches Sunday (DAY_OF_WEEK 1).
        if (date != null) {
            cal.setTime(date);
        } else {
            cal.setTime(new Date());
        }
        //noinspection MagicConstant
        return (cal.get(Calendar.DAY_OF_WEEK) - (someDay == 7 ? 0 : someDay)) == 1;
    }

    public static boolean isSameDate(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        // Compares year, month and day of month in the device's default zone and ignores the time
        // of day.
        boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        return isSameMonth && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isSameDay(long date1, long date2) {
        // Shifts both timestamps by 8 hours before integer division by DAY, so day numbers change
        // at 16:00 UTC rather than at local midnight; two times 1 ms apart across that point give
        // different days.
        return ((date1 + 8 * HOUR) / DAY == (date2 + 8 * HOUR) / DAY);
    }

    public static String getYesterdayDate() {
        Calendar cal = Calendar.getInstance();
        // Calendar.add rolls into the previous month when needed, so on the first of a month this
        // gives that month's last day, such as 30 or 31.
        cal.add(Calendar.DATE, -1);
        return cal.get(Calendar.DATE) + "";
    }

    public static String getTodayDate() {
        Calendar cal = Calendar.getInstance();
        int today = cal.get(Calendar.DATE);
        return today + "";
    }

    public static String getTodayDate2() {
        Calendar cal = Calendar.getInstance();
        int today = cal.get(Calendar.DATE);
        // Pads the day of month to two digits, so 7 becomes 07.
        return (today < 10) ? "0" + today : String.valueOf(today);
    }

    public static String getMonth() {
        Calendar cal = Calendar.getInstance();
        // MONTH is zero-based, so 1 is added before the month suffix is appended.
        return cal.get(Calendar.MONTH) + 1 + "月";
    }

    public static String getMonth2() {
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH) + 1;
        return (month < 10) ? "0" + month : String.valueOf(month);
    }

    public static boolean isWeekend() {
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_WEEK);
        return (day == Calendar.SATURDAY || day == Calendar.SUNDAY) ? true : false;
    }

    //获得从1970到现在的小时数
    public static long getHoursSince1970() {
        // Whole hours since the Unix epoch, truncated.
        long time = System.currentTimeMillis();
        return time / 3600 / 1000;
    }

    //获得从1970到现在的天数
    public static int getDaySince1970() {
        // Counts whole UTC days since the epoch, unlike isSameDay's shifted boundary.
        long time = System.currentTimeMillis();
        return (int) (time / 3600 / 1000 / 24);
    }

    public static String getYear() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR) + "";
    }

    public static int getNowDateInt() {
        // Parses today's date formatted with the yearMonthDayFormatWithAnyThing pattern, so that
        // pattern must yield only digits within int range; otherwise Integer.parseInt throws
        // NumberFormatException.
        return Integer.parseInt(yearMonthDayFormatWithAnyThing.get().format(new Date()));
    }

    /**
     * 判断给定的时间的生日是不是今天.
     *
     * @param dateTime the date time
     * @return boolean
     */
    public static boolean isBirthdayToday(long dateTime) {
        // Non-positive values, which include the epoch itself and every earlier time, count as no
        // birthday.
        if (dateTime <= 0) {
            return false;
        }

        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(dateTime);

        int month = birthday.get(Calendar.MONTH);
        int date = birthday.get(Calendar.DATE);

        Calendar nowCal = Calendar.getInstance();
        int todayMonth = nowCal.get(Calendar.MONTH);
        int todayDate = nowCal.get(Calendar.DATE);

        // Only month and day are compared, so the birth year is ignored; a birthday on February
        // 29th matches only in leap years.
        if (month == todayMonth && date == todayDate) {
            return true;
        }

        return false;
    }

    /**
     * 返回N天的时长的毫秒数
     *
     * @param days 天数
     * @return 毫秒数 days*24*60*60*1000 long
     */
    public static long getDaysMillis(int days) {
        // The 24L literal makes the multiplication long from the start; 30 days is 2,592,000,000
        // ms, which would overflow int arithmetic.
        return days * 24L * 60 * 60 * 1000;
    }

    public static String getFormattedMonthDate() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH);
        // MONTH is zero-based and not padded, so the result is the year digits followed by 0 for
        // January through 11 for December.
        return year + "" + month;
    }

    /**
     * These are compile-time constants, so formatDuration and isSameDay can use them even though
     * they are declared later.
     */
    public static final long HOUR = 3600 * 1000; // 1小时
    public static final long DAY = HOUR * 24; // 1天
    public static final long MINUTE = 60 * 1000;  // 1分钟


    /**
     * 格式化时间,格式类似 1:04:31或者04:31
     *
     * @param duration 时长
     * @return 格式化好的时间
     */
    public static String formatDuration(long duration) {
        // Takes milliseconds: 3,871,000 ms is at least one HOUR and gives 1 hour, 4 minutes and 31
        // seconds, printed as 1:04:31 with an unpadded hour; 271,000 ms takes the else branch and
        // prints 04:31.
        if (duration >= HOUR) {
            //in hour formatting as h:mm:ss
            return String.format("%d:%02d:%02d", duration / HOUR,
                    duration % HOUR / MINUTE,
                    duration % MINUTE / 1000);
        } else {
            //in minute formatting as mm:ss
            return String.format("%02d:%02d", duration / MINUTE,
                    duration % MINUTE / 1000);
        }
    }

    public static String formatDateForBirthday(long birthday){
        // Values at or below the not-set constant, and 0, produce an empty string instead of an
        // age label.
        if (birthday <= BIRTHDAY_NOTSET_VALUE || birthday == 0L){
            return "";
        }

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(birthday);
        // Builds a half-decade label from the year: the tens digit, then 0 for years ending in 0
        // to 4 or 5 for years ending in 5 to 9. So a year ending in 97 gives 95, a year ending in
        // 03 gives 00, and the label fills the birthdayFormat resource.
        return ApplicationWrapper.getInstance().getString(R.string.birthdayFormat,
                (((cal.get(Calendar.YEAR) % 100) / 10) + "") + ((cal.get(Calendar.YEAR) % 10) < 5 ? 0 : 5));
    }

    /**
     * Holds, for each zero-based Calendar month, the day on which the next sign begins.
     */
    private static final int[] CONSTELLATION_EDGE_DAY = {21, 20, 21, 21, 22, 22, 23, 23, 23, 24, 23, 22};

    public static String getConstellation(long birthday) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(birthday);

        int month = time.get(Calendar.MONTH);
        int day = time.get(Calendar.DATE);
        // A day before the month's edge belongs to the previous sign; month 0 with day 10 is below
        // 21, so month becomes -1 and the last array entry is used. The constellations resource
        // must therefore follow this order and hold at least 12 entries.
        if (day < CONSTELLATION_EDGE_DAY[month]) {
            month = month - 1;
        }

        String[] constellationArr = ApplicationWrapper.getInstance().getResources()
                .getStringArray(R.array.constellations);

        if (month >= 0) {
            return constellationArr[month];
        } else {
            return constellationArr[constellationArr.length - 1];
        }
    }

    /**
     * 判断是否为今天<BR>
     * 传入的 时间戳，如果和 当前时间的 年月日 相等 则 认为是 今天
     * @param time 时间戳
     * @return true 今天 false 不是
     */
    public static boolean isToday(long time) {
        Calendar currentCal = Calendar.getInstance();
        Date currentDate = new Date(System.currentTimeMillis());
        currentCal.setTime(currentDate);

        Calendar cal = Calendar.getInstance();
        Date date = new Date(time);
        cal.setTime(date);

        boolean isYesterday = false;
        if (cal.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR)) {// 同一年
            // Equal year and equal day-of-year in the default zone mean the timestamp is today.
            int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                    - currentCal.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                isYesterday = true;
            }
        }
        return isYesterday;
    }

}
