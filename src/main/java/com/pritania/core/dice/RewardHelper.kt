/*
 * Grants a dice-game reward by type: coins through ScoreModel, codes through ActiveModel, luck
 * through SpDice, and three fragment kinds as DiceGiftEvent posts. Coin, code and luck grants show
 * a prize dialog, and coin grants also play a sound. rewardSuccess runs after the synchronous
 * paths, or from the lambda that each model call receives; getRewardType maps a numeric id back to
 * its type.
 */
package com.pritania.core.dice

import android.content.Context
import android.media.MediaPlayer

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.pritania.R
import com.pritania.core.dice.RewardType.*
import com.pritania.event.DiceGiftEvent
import com.pritania.model.ActiveModel
import com.pritania.model.ScoreModel
import com.pritania.util.DialogUtil
import com.sw.basiclib.event.base.EventBusHelper

object RewardHelper {
    private val addCardList = ArrayList<AddCardTypeBean>()

    /**
     * JvmOverloads gives Java callers a form without rewardSuccess, which then defaults to an
     * empty lambda.
     */
    @JvmStatic
    @JvmOverloads
    fun reward(
        rewardNormalBean: RewardNormalBean,
        activity: AppCompatActivity,
        viewModelStoreOwner: ViewModelStoreOwner,
        rewardSuccess: () -> Unit = {}
    ) {
        this.addCardList.clear()
        // Re-fetched from the given owner on each call, replacing any view model stored earlier.
        addCardViewModel =
            ViewModelProvider(viewModelStoreOwner).get(AddCardViewModel::class.java)
        // SuperCard matches no branch and grants nothing here, so rewardSuccess does not run for it.
        // Coins and codes run rewardSuccess from their own success callbacks; the rest once handed on.
        when (rewardNormalBean.reward) {
            // Returning here skips the shared rewardSuccess call below, which would otherwise run
            // before the score request answers.
            SpecialCard -> return addCoin(activity, rewardNormalBean.num, rewardSuccess)
            // The first DiceGiftEvent argument differs per fragment kind: 4 here, 1 and 3 below.
            GoldCard -> EventBusHelper.post(DiceGiftEvent(4, rewardNormalBean.num))
            RandomCard -> return addActive(activity, rewardNormalBean.num, rewardSuccess)
            // Luck is stored synchronously, so control falls through to rewardSuccess right after
            // the dialog is shown.
            LuckValue -> addLuck(activity, rewardNormalBean.num)
            NormalCall -> EventBusHelper.post(DiceGiftEvent(1, rewardNormalBean.num))
            LuxuryCall -> EventBusHelper.post(DiceGiftEvent(3, rewardNormalBean.num))
            else -> {
                return
            }
        }
        rewardSuccess()
    }


    /**
     * 添加金币
     */
    private fun addCoin(activity: AppCompatActivity, num: Int, rewardSuccess: () -> Unit) {
        // The amount is sent as a decimal string, so num 50 becomes "50.0"; the lambda's argument
        // b is not read.
        ScoreModel.getInstance().addScore(
            activity,
            ScoreModel.ID_ADD_SCORE_4,
            num.toDouble().toString(),
            ScoreModel.TYPE_SCORE_1,
            { b ->
                val mediaPlayer = MediaPlayer.create(
                    activity, R.raw.base_coin_drop
                )
                // Each grant creates its own player and releases it when the sound completes.
                mediaPlayer.setOnCompletionListener { it.release() }
                mediaPlayer.start()
                DialogUtil.showPrizeGiftDialog(activity, 2, num, null)
                rewardSuccess()
            }
        )
    }

    /**
     * 添加激活码
     */
    private fun addActive(activity: AppCompatActivity, num: Int, rewardSuccess: () -> Unit) {
        // The trailing lambda shows the prize dialog and then calls rewardSuccess; rewardSuccess
        // runs nowhere else for this type.
        ActiveModel.getInstance().addActiveCheckLogin(
            activity, ActiveModel.TYPE_ACTIVE_MINE_VIDEO, num, true
        ) {
            DialogUtil.showPrizeGiftDialog(activity, 3, num, null)
            rewardSuccess()
        }
    }

    /**
     * 添加幸运值
     */
    private fun addLuck(activity: AppCompatActivity, num: Int) {
        // Adds to the luck count stored for the current user, which also posts LuckNumEvent.
        SpDice.addLuckNumTimes(num)
        DialogUtil.showPrizeGiftDialog(activity, 4, num, null)
    }

    /**
     * 添加卡牌
     */
    private var addCardViewModel: AddCardViewModel? = null


    /**
     * 添加金币并显示奖励弹框
     */
    private fun addCoinAndShowReward(activity: AppCompatActivity, num: Int) {
        ScoreModel.getInstance().addScore(
            activity,
            ScoreModel.ID_ADD_SCORE_4,
            num.toDouble().toString(),
            ScoreModel.TYPE_SCORE_1,
            { b ->
                val mediaPlayer = MediaPlayer.create(
                    activity, R.raw.base_coin_drop
                )
                mediaPlayer.setOnCompletionListener { it.release() }
                mediaPlayer.start()
                DialogUtil.showPrizeGiftDialog(activity, 2, num, null)

            }

        )
    }

    /**
     * 添加卡牌成功
     */
    private fun addCardSuccess(rewardSuccess: () -> Unit, activity: AppCompatActivity) =
        { cardBean: CardBean ->

        }


    /**
     * Maps a stored id back to its type by comparing it with each entry's id, e.g. 8 gives
     * RandomCard.
     */
    @JvmStatic
    fun getRewardType(rewardId: Int): RewardType {
        return when (rewardId) {
            SpecialCard.id -> SpecialCard
            GoldCard.id -> GoldCard
            RandomCard.id -> RandomCard
            LuckValue.id -> LuckValue
            NormalCall.id -> NormalCall
            LuxuryCall.id -> LuxuryCall
            else -> {
                // Unknown ids fall back to NormalCall, including -1, so SuperCard never comes back
                // from this lookup.
                NormalCall
            }
        }
    }
}
