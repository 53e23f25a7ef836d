/*
 * Stores the dice game's local counters: a daily roll count and a leave time through
 * SharedPreferencesUtil, and a per-user luck count and per-user, per-name goods-check flags
 * through SPUtils. Rolls are spent 6 at a time and refilled up to 10, with saveLeftTime and
 * addDiceByLeftTime turning time away into refills. Each luck write posts LuckNumEvent.
 */
package com.pritania.core.dice

import com.silas.log.KLog
import com.pritania.event.LuckNumEvent
import com.pritania.util.DateUtil
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.utils.SPUtils

import java.util.Date

object SpDice {
    /**
     * The date is read at each use, so this daily key changes with the day.
     */
    private val DICE_TIME get() = "dice_time${DateUtil.format("yyyyMMdd", Date())}"// 当天的摇骰子次数
    /**
     * With no date or uid in this key, one leave time is shared across days and users.
     */
    private val LEFT_TIME = "left_time"// 退到后台的时间
    /**
     * The uid is also read at each use, so these keys follow the user signed in.
     */
    private val LUCK_NUM_LOCAL get() = "LUCK_NUM_LOCAL${SpUser.getUserInfo().uid}"// 幸运次数
    private val SHOW_PRODUCT_GOODS_CHECK get() = "SHOW_PRODUCT_GOODS_CHECK${SpUser.getUserInfo().uid}"// 是否弹框

    @JvmStatic
    fun getDiceTime(): Int {
        // An absent key reads as 10, so each new day's key starts the player at 10 rolls.
        return SharedPreferencesUtil.getInstance().getInt(DICE_TIME, 10)
    }

    /**
     * 消费
     */
    @JvmStatic
    fun consumeDiceTime() {
        // Each spend costs 6 and floors at 0: 10 becomes 4, then 0.
        var diceTime = getDiceTime() - 6
        if (diceTime < 0) {
            diceTime = 0
        }
        SharedPreferencesUtil.getInstance().setInt(DICE_TIME, diceTime)
    }

    /**
     * 增加
     */
    @JvmStatic
    fun addDiceTime(time: Int) {
        var diceTime = getDiceTime() + time
        // Refills cap at 10, so 7 plus 5 stores 10.
        if (diceTime > 10) {
            diceTime = 10
        }
        SharedPreferencesUtil.getInstance().setInt(DICE_TIME, diceTime)
    }

    /**
     * 退回后台添加摇色子次数
     */
    @JvmStatic
    fun addDiceByLeftTime() {
        // At 10 rolls nothing is read or cleared, so the leave time is kept.
        if (getDiceTime() < 10) {
            if (getLeftTime() == 0L) {
                return
            }
            // Elapsed seconds divided by 600 give one roll per full ten minutes: 25 minutes away
            // is 1500 s, adding 2.
            val leftTime: Long = (System.currentTimeMillis() - getLeftTime()) / 1000

            val needAddDiceTime: Long = leftTime / 600
            KLog.e("leftTime==$leftTime")
            KLog.e("needAddDiceTime==$needAddDiceTime")
            // Cleared before the check, so an absence under ten minutes, or the part past the last
            // full ten, is lost.
            saveLeftTime(0)
            if (needAddDiceTime < 1) {
                return
            }
            addDiceTime(needAddDiceTime.toInt())
        }
    }

    @JvmStatic
    fun getLeftTime(): Long {
        return SharedPreferencesUtil.getInstance().getLong(LEFT_TIME, 0)
    }

    @JvmStatic
    @JvmOverloads
    fun saveLeftTime(leftTime: Long = System.currentTimeMillis()) {
        SharedPreferencesUtil.getInstance().setLong(LEFT_TIME, leftTime)
    }

    fun addLuckNumTimes(num: Int) {
        try {
            SPUtils.put(LUCK_NUM_LOCAL, getLuckNumTimes() + num)
            EventBusHelper.post(LuckNumEvent())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reduceLuckNumTimes(num: Int) {
        try {
            SPUtils.put(LUCK_NUM_LOCAL, getLuckNumTimes() - num)
            EventBusHelper.post(LuckNumEvent())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getLuckNumTimes(): Int {
        // The cast runs inside the try blocks of the add and reduce methods, but direct callers
        // get no such catch.
        return SPUtils.get(LUCK_NUM_LOCAL, 0) as Int
    }

    @JvmStatic
    fun getShowCheckGoods(name: String): Boolean {
        return try {
            SPUtils.get(SHOW_PRODUCT_GOODS_CHECK + name, false) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun setShowCheckGoods(name: String) {
        try {
            SPUtils.put(SHOW_PRODUCT_GOODS_CHECK + name, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun clear() {
        // Removes only today's dice key, the leave time and the current user's luck key;
        // goods-check flags stay.
        SharedPreferencesUtil.getInstance().remove(DICE_TIME)
        SharedPreferencesUtil.getInstance().remove(LEFT_TIME)
        SPUtils.remove(LUCK_NUM_LOCAL)
    }
}
