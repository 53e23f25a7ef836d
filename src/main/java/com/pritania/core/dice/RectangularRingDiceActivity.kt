/*
 * Runs a board game of 18 cells arranged as a rectangular ring. It fetches the prize cells from
 * the server, wraps them in a LuckyWheelDto with fixed settings and hands that to
 * DiceRectangularRingView, while a separate request fills NineColorBottomView with the ranking. A
 * roll needs enough stored dice time in SpDice, picks a 1–6 step that avoids SuperCard cells,
 * advances the step stored in SpUser and starts the view's animation. DiceResponse then consumes
 * dice time and grants the prize of the landed cell. Dice time is credited from the plus button,
 * the dialog, countdown ends and, on start, from the left time saved in onDestroy.
 */
package com.pritania.core.dice

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import com.silas.log.KLog
import com.pritania.BaseActivity
import com.pritania.R
import com.pritania.activity.H5Activity
import com.pritania.activity.NoX5H5Activity
import com.pritania.plugs.Callable
import com.pritania.util.HttpUtil
import com.pritania.util.ToastUtil
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.utils.StringUtil
import java.util.Random

/**
 * 矩形环骰
 */
class RectangularRingDiceActivity : BaseActivity() {
    /**
     * Built in initDiceData once the prize request succeeds; until then it is null, and dice() and
     * DiceResponse return without doing anything.
     */
    var luckyWheelDto: LuckyWheelDto? = null
    var ringView: DiceRectangularRingView? = null
    var bottomView: NineColorBottomView? = null

    /**
     * Posts the user id to the ranking endpoint and, on a non-empty reply, pushes the ranking list
     * and completed count into the bottom view; an empty reply is ignored without notice. Also
     * runs when the bottom view asks for a refresh.
     */
    private fun initRankingData() {
        val param = StringUtil.append("uid=", SpUser.getUserInfo().userId)
        HttpUtil.asyncPost("http://api.app-server.example/promisus/kx/ranking/get_ranking_list",
            param,
            object : Callable<String> {
                override fun call(result: String?) {
                    KLog.e("初始化底部数据$result")
                    if (TextUtils.isEmpty(result)) return
                    KLog.e(result)
                    val rankingBean = GsonUtils.fromJson(result!!, RankingBean::class.java)
                    bottomView?.setRankData(rankingBean.data.ranking_list)
                    bottomView?.setCompleteCount(rankingBean.data.num)
                }
            })
    }

    /**
     * Starts both network requests, sets the toolbar whose right action opens the dice rule page
     * in NoX5H5Activity, wires the two views to their callbacks, then credits dice time accrued
     * while the screen was closed.
     */
    override fun initLayout() {
        initDiceData()
        initRankingData()
        initToolBar(
            "福利活动",
            "规则"
        ) {
            startActivity(
                Intent(
                    this@RectangularRingDiceActivity,
                    NoX5H5Activity::class.java
                )
                    .putExtra(
                        H5Activity.KEY_URL,
                        "http://www.rule-site.example/static/html/dice_rule.html"
                    )
            )
        }
        ringView = findViewById(R.id.arg_APKTOOL_DUPLICATENAME_0x7f0800b4)
        ringView!!.setDelegate(DiceCallback())
        bottomView = findViewById(R.id.arg_APKTOOL_DUPLICATENAME_0x7f0804a3)
        bottomView!!.setCallback(BottomViewCallback())
        //按剩余时间补充骰子
        SpDice.addDiceByLeftTime()
    }

    /**
     * Serves the bottom view: the rule dialog only informs, and a refresh reloads the ranking
     * through initRankingData.
     */
    inner class BottomViewCallback : NineColorBottomView.Callback {
        override fun showRankRule() {
            DialogHelper.show(
                CommonDialog()
                    .setTipsText("温馨提示")
                    .setContentText("进入通关次数排行榜可以瓜分奖池的丰厚奖品，奖池商品不定期进行更新，排行榜每半小时进行刷新，每日凌晨0: 00分重置当前排行榜，冲上排行榜吧~")
                    .setPositiveText("知道了")
                    .setNegativeText("取消")
                    .setNegativeBg(R.mipmap.bt_hui_s),
                this@RectangularRingDiceActivity
            )
        }

        override fun refreshRanking() {
            initRankingData()
        }

    }

    /**
     * Relays ring view events back to the activity.
     */
    inner class DiceCallback : DiceRectangularRingView.Callback {
        override fun onAddStrengthClick() {
            addStrength()
        }

        override fun dice() {
            this@RectangularRingDiceActivity.dice()
        }

        override fun noStrength() {
            // With ads switched off only a toast appears, so no dialog offers the 5-point reward.
            if (!AdConfig.OPEN_AD) {
                ToastUtil.show("当前体力不够，一会再来哦~")
                return
            }
            DialogHelper.show(
                CommonDialog()
                    .setTipsText("温馨提示")
                    .setContentText("当前体力值不足，观看创意视频可增加5体力值\n点击体力值边上+号按钮也可增加体力值")
                    .setPositiveText("观看创意视频")
                    .setNegativeText("知道了")
                    .setNegativeBg(R.mipmap.bt_hui_s)
                    .setOnPositiveClickListener(object : CommonDialog.OnPositiveClickListener {
                        override fun onClick() {
                            watchVideoAddStrength()
                        }
                    }),
                this@RectangularRingDiceActivity
            )
        }

        override fun endCountDown() {
            //倒计时结束  增加一次骰子
            SpDice.addDiceTime(1)
            // Redraws from luckyWheelDto so the view shows the added dice time.
            ringView!!.updateView(luckyWheelDto)
        }
    }

    /**
     * 增加体力
     */
    fun addStrength() {
        // 10 matches colorGridConf.maxValue and the check in onDestroy; at 10 or more the plus
        // button only shows a toast, otherwise it grants the 5-point reward.
        if (SpDice.getDiceTime() >= 10) {
            ToastUtil.show("亲，您的体力值满满了哦", Toast.LENGTH_SHORT)
        } else {
            watchVideoAddStrength()
        }
    }

    /**
     * 增加5点体力值
     */
    fun watchVideoAddStrength() {
        // Adds 5 directly; both the dialog's positive button and addStrength end here.
        SpDice.addDiceTime(5)
        ringView!!.updateView(luckyWheelDto)
    }

    /**
     * 投骰子，前进
     */
    fun dice() {
        if (luckyWheelDto == null) return
        // 6 matches colorGridConf.cost; below it the same low-strength dialog as noStrength is
        // shown, without checking the ad switch.
        if (SpDice.getDiceTime() >= 6) {
            //落到不可用的格子时重新随机
            var random: Int = 0
            var stepCount: Int = 0
            var index: Int = 0
            while (true) {
                random = Random().nextInt(6) + 1
                // The target cell is the stored step modulo 18 plus the roll: step 16 and roll 4
                // give 20, wrapped to 2, so index 1; step 12 and roll 6 give 18, which is kept, so
                // index 17, the last cell.
                stepCount = SpUser.getStep() % 18 + random
                if (stepCount > 18) {
                    stepCount %= 18
                }
                if (stepCount < 1) {
                    stepCount = 1
                }
                index = stepCount - 1
                // Rolls again until the target cell is not a SuperCard, so a roll never lands on
                // one.
                if (luckyWheelDto!!.list[index].objectType != RewardType.SuperCard.id) {
                    break
                }
            }
            // The step is saved before the animation runs. Taking the returned value as the new
            // total, the lap test below compares whole laps before and after: a total of 20 after
            // a roll of 4 gives 20/18 = 1 against 16/18 = 0, so a lap is reported.
            val addStep = SpUser.addStep(random)
            //走完一圈时上报通关
            if (addStep / 18 > (addStep - random) / 18) {
                // The lap report and the daily task event are posted on the ring view with a
                // one-second delay.
                ringView?.postDelayed({
                    reportPass()
                    EventBusHelper.post(DailyTaskEvent(TaskType.DailyRectangularRingDice))
                }, 1000)
            }

            // DiceResponse handles the view's answer to this roll.
            ringView?.startDice(random, DiceResponse())
        } else {
            DialogHelper.show(
                CommonDialog()
                    .setTipsText("温馨提示")
                    .setContentText("当前体力值不足，观看创意视频可增加5体力值\n点击体力值边上+号按钮也可增加体力值")
                    .setPositiveText("观看创意视频")
                    .setNegativeText("知道了")
                    .setNegativeBg(R.mipmap.bt_hui_s)
                    .setOnPositiveClickListener(object : CommonDialog.OnPositiveClickListener {
                        override fun onClick() {
                            watchVideoAddStrength()
                        }
                    }),
                this@RectangularRingDiceActivity
            )
        }
    }

    /**
     * 上报关卡数上去
     */
    private fun reportPass() {
        // Reports one completed lap, then refreshes the bottom view from the ranking data in the
        // reply, just as initRankingData does.
        val postParam = StringUtil.append("uid=", SpUser.getUserInfo().userId)
        HttpUtil.asyncPost("http://api.app-server.example/promisus/kx/ranking/add_complete",
            postParam,
            object : Callable<String> {
                override fun call(result: String?) {
                    if (TextUtils.isEmpty(result)) return
                    KLog.e(result)
                    val rankingBean = GsonUtils.fromJson(result!!, RankingBean::class.java)
                    bottomView?.setRankData(rankingBean.data.ranking_list)
                    bottomView?.setCompleteCount(rankingBean.data.num)
                }
            })
    }

    /**
     * Loads the prize cells; an empty reply or one without data shows a network-error toast and
     * closes the activity.
     */
    fun initDiceData() {

        val postParam = StringUtil.append("uid=", SpUser.getUserInfo().userId)
        KLog.e("mmm+uid" + SpUser.getUserInfo().userId)
        HttpUtil.asyncPost(
            "http://api.app-server.example/promisus/kx/dice/get_prods",
            postParam,
            object : Callable<String> {
                override fun call(result: String?) {
                    if (TextUtils.isEmpty(result)) {
                        ToastUtil.show("亲亲~网络异常，请重试哦~")
                        finish()
                        return
                    }
                    KLog.e(result)
                    val diceProdBean = GsonUtils.fromJson(result!!, DiceProdBean::class.java)
                    if (diceProdBean.data == null) {
                        ToastUtil.show("亲亲~网络异常，请重试哦~")
                        finish()
                        return
                    }
                    val prizeList = ArrayList<PrizeInfoDto>();
                    // Each server item becomes one cell in server order. Both id and sort take the
                    // item id, the name reads name*num, and num also becomes doubling, the reward
                    // amount used in DiceResponse.
                    for (value in diceProdBean.data.list) {
                        val p = PrizeInfoDto()
                        p.id = value.id
                        p.sort = value.id
                        p.prizeName = StringUtil.append(value.name, "*", value.num)
                        p.objectType = value.type
                        p.imageUrl = value.img
                        p.doubling = value.num
                        p.objectValue = ""
                        prizeList.add(p)
                    }
                    val lw = LuckyWheelDto()
                    lw.list = prizeList
                    // These values are set locally; only rewardUrl comes from the server.
                    lw.advertTimes = 700
                    lw.lotteryDrawTimes = 600
                    lw.completeNum = 1
                    val config = LuckyWheelDto.LuckyWheelConfig()
                    config.videoCount = 10
                    config.rule = "rule"
                    config.videoLimitCount = 100
                    lw.zhuanPanConf = config
                    val colorGridConfReq = ColorGridConfReq()
                    // maxValue 10 and cost 6 match the limits written into addStrength, onDestroy
                    // and dice.
                    colorGridConfReq.maxValue = 10
                    colorGridConfReq.timeIntercal = 10
                    colorGridConfReq.rewardUrl = diceProdBean.data.rewardUrl
                    colorGridConfReq.cost = 6
                    lw.colorGridConf = colorGridConfReq
                    val gameCalculateLogColorGrid = GameCalculateLogColorGrid()
                    // The view starts from the locally saved step, so the position carries over
                    // between launches.
                    gameCalculateLogColorGrid.currentSort = SpUser.getStep()
                    lw.gameCalculateLogColorGrid = gameCalculateLogColorGrid
                    luckyWheelDto = lw
                    ringView!!.setData(luckyWheelDto)
                    // completeNum is the fixed 1 set above; the real count arrives with the
                    // ranking replies.
                    bottomView!!.setCompleteCount(luckyWheelDto!!.completeNum)
                    bottomView!!.setRewardPoolPrize(luckyWheelDto!!.colorGridConf.rewardUrl)
                }
            })
    }

    /**
     * Handles the ring view's reply after a roll; errors are ignored.
     */
    inner class DiceResponse : ResponseInterface {
        override fun onSuccessResponse(data: Any?) {
            if (luckyWheelDto == null) return
            // Dice time is consumed here, once the view answers, not when the roll starts.
            SpDice.consumeDiceTime()
            ringView!!.updateView(luckyWheelDto)
            // The reply is expected to be an Int position, and modulo 18 it picks the cell. If the
            // cast fails, the stored step is used: step 20 gives (20 - 1) % 18 = 1, the same cell
            // the roll loop chose for 16 plus 4.
            val landingIndex = try {
                (data as Int) % 18
            } catch (e: Exception) {
                e.printStackTrace()
                (SpUser.getStep() - 1) % 18
            }
            val prizeInfo = luckyWheelDto!!.list[landingIndex]
            val reward = RewardNormalBean(
                RewardHelper.getRewardType(prizeInfo.objectType), prizeInfo.doubling
            )
            // The cell's type maps to a reward type and its doubling gives the amount; this
            // activity is passed for both remaining arguments.
            RewardHelper.reward(reward, this@RectangularRingDiceActivity, this@RectangularRingDiceActivity)
        }

        override fun onErrorResponse(responseBean: ResponseBean) {
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_rectangular_ring_dice
    }

    /**
     * Stops the ring view's countdown and, while dice time is below the cap of 10, saves the time
     * left so addDiceByLeftTime can credit it on the next start.
     */
    override fun onDestroy() {
        super.onDestroy()
        ringView?.cancelCountDown()
        if (SpDice.getDiceTime() < 10) {
            //体力值未满时保存剩余时间
            SpDice.saveLeftTime()
        }
    }

    /**
     * Lets the ring view pause its own work along with the activity.
     */
    override fun onPause() {
        super.onPause()
        ringView?.onPause()
    }

    /**
     * Lets the ring view resume its own work along with the activity.
     */
    override fun onResume() {
        super.onResume()
        ringView?.onResume()
    }

    companion object {
        /**
         * Needs no extras, since the activity fetches all its data when it starts.
         */
        fun start(context: Context) {
            val starter = Intent(context, RectangularRingDiceActivity::class.java)
            context.startActivity(starter)
        }
    }
}
