/*
 * Formats, parses and shifts dates with SimpleDateFormat and Calendar in the default time zone,
 * and renders millisecond durations as day and hh:mm:ss text. Every call creates its own formatter
 * or Calendar, so no state is shared between calls.
 */
package com.pritania.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtil {
    /**
     * 日期转字符串
     */
    @JvmStatic
    fun format(format: String, date: Date): String {
        return SimpleDateFormat(format).format(date)
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转毫秒值，解析失败返回 0
     */
    @JvmStatic
    fun stringToTimeMillis(time: String?): Long {
        return try {
            // A null input becomes an empty string, which fails to parse, so null, empty and
            // malformed input all return 0.
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time ?: "")?.time ?: 0L
        } catch (e: Exception) {
            0L
        }
    }

    /**
     * 日期转字符串(向前计算)
     */
    fun before(format: String, date: Date, before:Int): String {
        val sdf = SimpleDateFormat(format)
        val cal: Calendar = Calendar.getInstance()
        cal.time = date
        // Moves back by `before` days, so 1 gives the previous day and a negative value moves
        // forward.
        cal.add(Calendar.DATE, -before)
        return sdf.format(cal.time)
    }
   


    /**
     * 毫秒值值转指定的时间，例如：2天 13:02:24
     */
    fun longTimeToDay(ms:Long):String{
        // For example, 219744000 ms gives day 2, hour 13, minute 2 and second 24, printed as "2天
        // 13:02:24". For 5000 ms the day part is left out and the result is "00:00:05".
        val day = ms / (24 * 60 * 60 * 1000)
        val hour = (ms - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000)
        val minute =
            (ms - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000)
        val second =
            (ms - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000
        val sb = StringBuffer()
        if (day > 0) {
            sb.append("$day" + "天").append(" ")
        }
        if (hour >= 0) {
            // Values with a single digit get a leading zero.
            sb.append(if (hour.toString().length == 1) "0"  else "").append("$hour" + ":")
        }
        if (minute >= 0) {
            sb.append(if (minute.toString().length == 1) "0"  else "").append("$minute" + ":")
        }
        if (second >= 0) {
            sb.append(if (second.toString().length == 1) "0"  else "").append("$second")
        }
        return sb.toString()
    }



    // 获取当天时间的0点0分0秒
    fun getBeginTime(): Date {
        // 获取当前系统时间
        val todayBegin = Calendar.getInstance()
        todayBegin.time = Date()
        //设置成 0:0:0
        todayBegin[Calendar.HOUR_OF_DAY] = 0
        todayBegin[Calendar.MINUTE] = 0
        todayBegin[Calendar.SECOND] = 0
        todayBegin[Calendar.MILLISECOND] = 0
        return todayBegin.time
    }

    fun addDay(date: Date, days: Int): Date {
      val instance = Calendar.getInstance()
        instance.time = date
        instance.add(Calendar.DAY_OF_YEAR, days)
        return instance.time
    }

    // 获取当天时间的23点59分59秒
    fun getEndTime(): Date {
        // 获取当前系统时间
        val todayEnd = Calendar.getInstance()
        todayEnd.time = Date()
        //设置成 23:59:59
        todayEnd[Calendar.HOUR_OF_DAY] = 23
        todayEnd[Calendar.MINUTE] = 59
        todayEnd[Calendar.SECOND] = 59
        // Milliseconds are left as they were at the current time.
        return todayEnd.time
    }

    /**
     * 获取此刻距离零点的秒数
     * @return 秒数
     */
    fun getOffsetBegin():Long {
        // 计算偏移值
        val offset: Long = System.currentTimeMillis() - getBeginTime().time
        // Integer division drops the fraction, so at 01:00:30.500 local time this returns 3630.
        return offset / 1000
    }
}
