/*
 * Runs a board game in which a die moves a token around an 18-cell ring of prizes. Stamina is kept
 * in SpDice and the token's position in SpUser. initLayout builds the board from an embedded JSON
 * prize list, fetches the ranking over HTTP, starts a countdown to the end of the day and connects
 * the ring and bottom views to the inner callbacks. A roll request reaches dice(), which picks a
 * roll, advances the saved step, reports a finished lap and asks the ring to animate;
 * RollResponseHandler then charges stamina and pays the prize of the landing cell. Card draws
 * arrive as EventBus events, go through CardComposeViewModel and come back through its LiveData to
 * a prize dialog.
 */
package com.pritania.core.diceone

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.silas.log.KLog
import com.pritania.BaseActivity
import com.pritania.BaseFragment
import com.pritania.R
import com.pritania.config.Constant
import com.pritania.core.card_compose.model.CardComposeViewModel
import com.pritania.core.dice.ColorGridConfReq
import com.pritania.core.dice.CommonDialog
import com.pritania.core.dice.DailyTaskEvent
import com.pritania.core.dice.DialogHelper
import com.pritania.core.dice.DiceProdBean
import com.pritania.core.dice.DiceRectangularRingView
import com.pritania.core.dice.GameCalculateLogColorGrid
import com.pritania.core.dice.GsonUtils
import com.pritania.core.dice.LuckyWheelDto
import com.pritania.core.dice.NineColorBottomView
import com.pritania.core.dice.PrizeInfoDto
import com.pritania.core.dice.RankingBean
import com.pritania.core.dice.RankingDto
import com.pritania.core.dice.RectangularRingDiceActivity
import com.pritania.core.dice.ResponseBean
import com.pritania.core.dice.ResponseInterface
import com.pritania.core.dice.RewardHelper
import com.pritania.core.dice.RewardNormalBean
import com.pritania.core.dice.RewardType
import com.pritania.core.dice.SpDice
import com.pritania.core.dice.TaskType
import com.pritania.event.DiceGiftEvent
import com.pritania.event.LuckNumEvent
import com.pritania.listener.OnFastClickListener
import com.pritania.plugs.Callable
import com.pritania.util.CommonUtil
import com.pritania.util.DesensitizationUtils
import com.pritania.util.DialogUtil
import com.pritania.util.HttpUtil
import com.pritania.util.MediaPlayerUtil
import com.pritania.util.ToastUtil
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.utils.DateUtil
import com.sw.basiclib.utils.StringUtil

import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.OnCountDownTimerListener

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Random

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Most view fields are nullable and bound in initRootView; the code that uses !! on ringView and
 * bottomView assumes that binding found them.
 */
class DiceFragment : BaseFragment(){
    var ringView: DiceRectangularRingView? = null
    var bottomView: NineColorBottomView? = null
    var tvCountDown: TextView? = null
    var ivLuckPrizeRecord: ImageView? = null
    var ivLuckRecord: ImageView? = null
    var ivLuckRankingShow: ImageView? = null
    var mIvRule: ImageView? = null
    /**
     * Counts down to 23:59:59 of the current day; it is created and started in initLayout and
     * reset in onDestroy.
     */
    var timer: CountDownTimerSupport? = null
    var mTvMarquee: TextView? = null
    var tvLuckScore: TextView? = null
    var tvTodayClearanceNum: TextView? = null
    private var cardComposeViewModel: CardComposeViewModel? = null

    /**
     * Board model built in showDiceData. dice() and RollResponseHandler return early while it is
     * null, and its list is indexed by cell number minus one, so it must hold at least 18 prizes.
     */
    var luckyWheelDto: LuckyWheelDto? = null
    /**
     * Read once when the field is created, so the countdown target is the end of the day on which
     * the fragment was created.
     */
    var calendar: Calendar = Calendar.getInstance() //取得系统日历对象。
    /**
     * Replaced as a whole by each ranking response and read by the ranking dialog when it is
     * clicked; it stays empty until the first response arrives.
     */
    var rankList: List<RankingDto> = ArrayList()
    /**
     * Today's completion count from the latest ranking response, also passed to the ranking
     * dialog.
     */
    var runNum = 0


    /**
     * Binds views by id. An id missing from the layout leaves its field null, which the safe calls
     * tolerate but the later ringView!! and bottomView!! do not.
     */
    override fun initRootView(rootView: View?) {
        super.initRootView(rootView)
        mIvRule = rootView?.findViewById(R.id.iv_rule)
        ringView = rootView?.findViewById(R.id.drv)
        bottomView = rootView?.findViewById(R.id.nbv)
        mTvMarquee = rootView?.findViewById(R.id.tv_marquee)
        tvCountDown = rootView?.findViewById(R.id.tv_luck_ranking_time)
        tvLuckScore = rootView?.findViewById(R.id.tv_luck_score)
        tvTodayClearanceNum = rootView?.findViewById(R.id.tv_today_clearance_num)
        ivLuckRankingShow = rootView?.findViewById(R.id.iv_luck_ranking_show)
        ivLuckRecord = rootView?.findViewById(R.id.iv_luck_record)
        ivLuckPrizeRecord = rootView?.findViewById(R.id.iv_luck_pool_show)

    }

    /**
     * Order matters here. The ViewModel must exist before initResponseListener observes it.
     * initDiceData runs synchronously before initRankingData, so the local completion count of 1
     * is shown first and then overwritten when the asynchronous ranking response arrives.
     */
    override fun initLayout() {
        EventBusHelper.register(this)
        cardComposeViewModel = ViewModelProvider(this)[CardComposeViewModel::class.java]
        // Shows the stored luck value once; later changes come in through onShowLuckNum.
        tvLuckScore?.text = "幸运值${SpDice.getLuckNumTimes()}"
        initDiceData()
        initRankingData()
        initMarquee()
        //初始化监听
        initListener()
        //初始化数据监听
        initResponseListener()
        // The rule text states a 6-point cost per roll and a 10-minute refill; keep it in step
        // with the literal 6 in dice() and the timeIntercal set in showDiceData.
        mIvRule?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                DialogUtil.showRuleDialog(
                    requireActivity().supportFragmentManager,
                    "玩法规则",
                    "玩法说明: 转盘夺宝可以获得大量奖励，每次摇色子进行前进，每次扣除6点体力，体力每10分钟会进行补充，也可以通过观看激励视频加速获得体力，通关更有丰厚奖品奖励哦！！！",
                    true
                )
            }
        })
        ringView!!.setDelegate(
            DiceCallback()
        )
        bottomView!!.setCallback(BottomViewCallback())
        //增加体力值
        SpDice.addDiceByLeftTime()
        // The value from DateUtil.calculateTime for today's 23:59:59 becomes the countdown length,
        // with a 1000 ms tick. Calendar months are 0-based, hence the plus one.
        timer = CountDownTimerSupport(
            DateUtil.calculateTime(
                calendar.get(Calendar.YEAR).toString() + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(
                    Calendar.DATE
                ) + " 23:59:59", "yyyy-MM-dd HH:mm:ss"
            ), 1000
        )
        timer?.setOnCountDownTimerListener(object : OnCountDownTimerListener {
            override fun onTick(millisUntilFinished: Long) {
                if (tvCountDown != null) {
                    // Splits the remaining time into hours, minutes and seconds. For example,
                    // 3,725,000 ms is 3725 s, which shows as 01:02:05.
                    tvCountDown!!.text = java.lang.String.format(
                        "排行榜刷新倒计时:%02d:%02d:%02d",
                        millisUntilFinished / 1000 / 3600,
                        (millisUntilFinished / 1000) % 3600 / 60,
                        (millisUntilFinished / 1000) % 3600 % 60
                    )
                }
            }
            // At the end of the day the label is hidden rather than restarted; the countdown only
            // starts again when initLayout runs.
            override fun onFinish() {
                if (tvCountDown != null) {
                    tvCountDown!!.visibility = View.GONE
                }
            }
            override fun onCancel() {}
        })
        timer?.start()
    }

    /**
     * 初始化响应数据
     */
    private fun initResponseListener() {
        // Observed with the fragment as owner, so each drawCardList emission while active opens
        // the prize dialog with the whole list; a null list throws at it!!.
        cardComposeViewModel!!.drawCardList.observe(this) {
            KLog.e("okh--有反馈大小" + it!!.size)
            DialogUtil.showPrizeGiftDialog(requireContext(), 1, it.size, it)
        }
    }

    /**
     * 初始化监听
     */
    private fun initListener() {
        // The two record dialogs use the same call and differ only by the integer argument, 1 for
        // the pool preview and 2 for past records.
        ivLuckPrizeRecord?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                DialogUtil.showPreviousPeriodRecordDialog(requireContext(), 1, "奖池预览")
            }
        })
        ivLuckRecord?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                DialogUtil.showPreviousPeriodRecordDialog(requireContext(), 2, "往期记录")
            }
        })
        ivLuckRankingShow?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                DialogUtil.showLuckyRankingDialog(
                    requireContext(),
                    requireActivity().supportFragmentManager,
                    rankList,
                    runNum
                )
            }
        })
    }

    override fun getLayout() = R.layout.fragment_dice

    /**
     * Unregisters from EventBus to match initLayout and stops both countdowns. The left time is
     * saved only when stamina is below 10, the same level addStrength treats as full.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
        ringView?.cancelCountDown()
        timer?.reset()
        if (SpDice.getDiceTime() < 10){
            SpDice.saveLeftTime()
        }
    }

    /**
     * The ring view's own countdown follows the fragment: it is paused here and resumed in
     * onResume.
     */
    override fun onPause() {
        super.onPause()
        ringView?.pauseCountDown()
    }

    override fun onResume() {
        super.onResume()
        ringView?.resumeCountDown()
    }

    /**
     * 初始化排行榜
     */
    private fun initRankingData() {
        // Posts the user id as a form string. An empty response is ignored, so the bottom view
        // keeps its previous ranking. reportPass applies its response the same way.
        val params = StringUtil.append("uid=", SpUser.getUserInfo().getUserId())
        KLog.e("mmm+uid==" + SpUser.getUserInfo().getUserId())
        HttpUtil.asyncPost("http://api.example/promisus/kx/ranking/get_ranking_list", params, object : Callable<String> {
            override fun call(data: String?) {
                KLog.e("初始化底部数据$data")
                if (TextUtils.isEmpty(data)) {
                    return
                }
                KLog.e(data)
                val rankingBean = GsonUtils.fromJson(data!!, RankingBean::class.java)
                bottomView?.setRankData(rankingBean.data.ranking_list)
                bottomView?.setCompleteCount(rankingBean.data.num)
                // rankList and runNum are kept so the ranking dialog can read the latest values
                // when it is opened.
                rankList = rankingBean.data.ranking_list
                runNum = rankingBean.data.num
                tvTodayClearanceNum?.text = "今日通关次数:" + rankingBean.data.num
            }
        })
    }

    /**
     * 初始化摇色子数据
     */
    private fun initDiceData() {
        // Builds the board from the embedded JSON, which lists 18 prizes ordered by id, and hands
        // it to showDiceData instead of fetching it.
        StringUtil.append("uid=", SpUser.getUserInfo().getUserId())
        KLog.e("mmm+uid==" + SpUser.getUserInfo().getUserId())
        val json = "{\"code\":1,\"data\":{\"rewardUrl\":\"http://cdn.example/kxzh/static/kxzh/dice/fe82b802796d4800b2fe414aef83bafd.png\",\"list\":[{\"id\":1,\"create_date\":\"2021-08-08 18:18:34\",\"modify_date\":\"2021-08-08 18:18:36\",\"name\":\"幸运值\",\"img\":\"http://cdn.example/dice/%E5%B9%B8%E8%BF%90%E5%80%BC.png\",\"num\":1,\"type\":33,\"status\":1},{\"id\":2,\"create_date\":\"2021-08-08 18:19:58\",\"modify_date\":\"2021-08-08 18:20:00\",\"name\":\"幸运值\",\"img\":\"http://cdn.example/dice/%E5%B9%B8%E8%BF%90%E5%80%BC.png\",\"num\":2,\"type\":33,\"status\":1},{\"id\":3,\"create_date\":\"2021-08-08 18:19:19\",\"modify_date\":\"2021-08-08 18:19:22\",\"name\":\"超凡碎片\",\"img\":\"http://cdn.example/dice/%E8%B6%85%E5%87%A1%E7%A2%8E%E7%89%87.png\",\"num\":1,\"type\":1,\"status\":1},{\"id\":4,\"create_date\":\"2021-08-08 18:17:58\",\"modify_date\":\"2021-08-08 18:18:00\",\"name\":\"稀有碎片\",\"img\":\"http://cdn.example/dice/%E7%A8%80%E6%9C%89%E7%A2%8E%E7%89%87.png\",\"num\":1,\"type\":35,\"status\":1},{\"id\":5,\"create_date\":\"2021-08-08 18:18:49\",\"modify_date\":\"2021-08-08 18:18:51\",\"name\":\"稀有碎片\",\"img\":\"http://cdn.example/dice/%E7%A8%80%E6%9C%89%E7%A2%8E%E7%89%87.png\",\"num\":2,\"type\":35,\"status\":1},{\"id\":6,\"create_date\":\"2021-08-08 18:21:14\",\"modify_date\":\"2021-08-08 18:21:16\",\"name\":\"幸运值\",\"img\":\"http://cdn.example/dice/%E5%B9%B8%E8%BF%90%E5%80%BC.png\",\"num\":3,\"type\":33,\"status\":1},{\"id\":7,\"create_date\":\"2021-08-08 18:19:04\",\"modify_date\":\"2021-08-08 18:19:06\",\"name\":\"金币\",\"img\":\"http://cdn.example/dice/%E9%87%91%E5%B8%81.png\",\"num\":100,\"type\":0,\"status\":1},{\"id\":8,\"create_date\":\"2021-08-08 18:17:30\",\"modify_date\":\"2021-08-08 18:17:32\",\"name\":\"晶石\",\"img\":\"http://cdn.example/dice/%E6%B0%B4%E6%99%B6.png\",\"num\":1,\"type\":8,\"status\":1},{\"id\":9,\"create_date\":\"2021-08-08 18:21:28\",\"modify_date\":\"2021-08-08 18:21:30\",\"name\":\"金币\",\"img\":\"http://cdn.example/dice/%E9%87%91%E5%B8%81.png\",\"num\":200,\"type\":0,\"status\":1},{\"id\":10,\"create_date\":\"2021-08-08 18:17:10\",\"modify_date\":\"2021-08-08 18:17:12\",\"name\":\"王者积分券\",\"img\":\"http://cdn.example/dice/%E7%8E%8B%E8%80%85%E7%A7%AF%E5%88%86%E5%88%B8.png\",\"num\":1,\"type\":-1,\"status\":1},{\"id\":11,\"create_date\":\"2021-08-08 18:18:17\",\"modify_date\":\"2021-08-08 18:18:19\",\"name\":\"普通碎片\",\"img\":\"http://cdn.example/dice/%E6%99%AE%E9%80%9A%E7%A2%8E%E7%89%87.png\",\"num\":3,\"type\":34,\"status\":1},{\"id\":12,\"create_date\":\"2021-08-08 18:19:42\",\"modify_date\":\"2021-08-08 18:19:44\",\"name\":\"晶石\",\"img\":\"http://cdn.example/dice/%E6%B0%B4%E6%99%B6.png\",\"num\":3,\"type\":8,\"status\":1},{\"id\":13,\"create_date\":\"2021-08-08 18:20:41\",\"modify_date\":\"2021-08-08 18:20:43\",\"name\":\"普通碎片\",\"img\":\"http://cdn.example/dice/%E6%99%AE%E9%80%9A%E7%A2%8E%E7%89%87.png\",\"num\":2,\"type\":34,\"status\":1},{\"id\":14,\"create_date\":\"2021-08-08 18:20:59\",\"modify_date\":\"2021-08-08 18:21:01\",\"name\":\"晶石\",\"img\":\"http://cdn.example/dice/%E6%B0%B4%E6%99%B6.png\",\"num\":2,\"type\":8,\"status\":1},{\"id\":15,\"create_date\":\"2021-08-08 18:20:15\",\"modify_date\":\"2021-08-08 18:20:17\",\"name\":\"稀有碎片\",\"img\":\"http://cdn.example/dice/%E7%A8%80%E6%9C%89%E7%A2%8E%E7%89%87.png\",\"num\":1,\"type\":35,\"status\":1},{\"id\":16,\"create_date\":\"2021-08-08 18:21:45\",\"modify_date\":\"2021-08-08 18:21:47\",\"name\":\"稀有碎片\",\"img\":\"http://cdn.example/dice/%E7%A8%80%E6%9C%89%E7%A2%8E%E7%89%87.png\",\"num\":2,\"type\":35,\"status\":1},{\"id\":17,\"create_date\":\"2021-08-08 18:22:14\",\"modify_date\":\"2021-08-08 18:22:16\",\"name\":\"金币\",\"img\":\"http://cdn.example/dice/%E9%87%91%E5%B8%81.png\",\"num\":500,\"type\":0,\"status\":1},{\"id\":18,\"create_date\":\"2021-08-08 18:21:59\",\"modify_date\":\"2021-08-08 18:22:01\",\"name\":\"普通碎片\",\"img\":\"http://cdn.example/dice/%E6%99%AE%E9%80%9A%E7%A2%8E%E7%89%87.png\",\"num\":3,\"type\":34,\"status\":1}]}}"
        KLog.e("hhh+json$json")
        showDiceData(json)
    }

    /**
     * On empty input it shows a network toast and calls initDiceData again, which feeds the same
     * embedded JSON back in.
     */
    private fun showDiceData(data: String?) {
        if (TextUtils.isEmpty(data)) {
            ToastUtil.show("亲亲~网络异常，请重试哦~")
            initDiceData()
            return
        }
        KLog.e("hhh进入的来$data")
        val diceProdBean = GsonUtils.fromJson(data!!, DiceProdBean::class.java)
        KLog.e("hhh+" + diceProdBean.data.list)
        if (TextUtils.isEmpty(data)) {
            ToastUtil.show("亲亲~网络异常，请重试哦~")
            initDiceData()
            return
        }

        val prizeInfoDtoList: MutableList<PrizeInfoDto> = ArrayList<PrizeInfoDto>()

        // Each product becomes one cell. The id also serves as the sort order, the display name is
        // name*num, and num goes into doubling, which RollResponseHandler later pays out as the
        // reward amount. The list order, not the id, decides a cell's index.
        for (prod in diceProdBean.data.list) {
            val infoDto = PrizeInfoDto()
            infoDto.id = prod.id
            infoDto.sort = prod.id
            infoDto.prizeName = StringUtil.append(prod.name, "*", prod.num)
            infoDto.objectType = prod.type
            infoDto.imageUrl = prod.img
            infoDto.doubling = prod.num
            infoDto.objectValue = ""
            prizeInfoDtoList.add(infoDto)
        }

        luckyWheelDto = LuckyWheelDto()
        luckyWheelDto!!.list = prizeInfoDtoList
        luckyWheelDto!!.advertTimes = 700
        luckyWheelDto!!.lotteryDrawTimes = 600
        luckyWheelDto!!.completeNum = 1

        val zhuanPanConf: LuckyWheelDto.LuckyWheelConfig = LuckyWheelDto.LuckyWheelConfig()
        zhuanPanConf.videoCount = 10
        zhuanPanConf.rule = "rule"
        zhuanPanConf.videoLimitCount = 100
        luckyWheelDto!!.zhuanPanConf = zhuanPanConf

        // The checks in this class use the literals 6 and 10 on their own rather than cost and
        // maxValue, so changing these fields does not change what dice(), addStrength or onDestroy
        // test.
        val req: ColorGridConfReq = ColorGridConfReq()
        req.maxValue = 10
        req.timeIntercal = 10
        req.rewardUrl = diceProdBean.getData().rewardUrl
        req.cost = 6
        luckyWheelDto!!.colorGridConf = req

        val gridLog = GameCalculateLogColorGrid()
        // The ring starts at the saved step, so the token resumes where it was left.
        gridLog.currentSort = SpUser.getStep()
        luckyWheelDto!!.gameCalculateLogColorGrid = gridLog

        ringView!!.setData(luckyWheelDto)
        // The count of 1 set here is overwritten by the ranking response from initRankingData or
        // reportPass.
        bottomView!!.setCompleteCount(luckyWheelDto!!.completeNum)
        tvTodayClearanceNum?.text = "今日通关次数:" + luckyWheelDto!!.completeNum
        //奖池
        bottomView!!.setRewardPoolPrize(luckyWheelDto!!.colorGridConf.rewardUrl)
    }

    /**
     * 添加体力值
     */
    fun addStrength() {
        // Stamina of 10 or more counts as full, so no video is offered.
        if (SpDice.getDiceTime() >= 10) {
            ToastUtil.show("亲，您的体力值满满了哦", Toast.LENGTH_SHORT)
            return
        }
        watchVideoAddStrength()
    }

    /**
     * 观看视频增加体力值
     */
    fun watchVideoAddStrength() {
        // onReward credits 5 stamina, the amount both low-stamina dialogs promise, and redraws the
        // ring from the current board.
        MediaPlayerUtil.showRewardVideoAd(
            context,
            16,
            object : RewardVideoAdCallBackImpls() {
                override fun onReward(swRewardBean: SwRewardBean) {
                    SpDice.addDiceTime(5)
                    ringView!!.updateView(luckyWheelDto)
                }
            })
    }

    /**
     * 摇骰子，摇到的随机数为几就走几步
     */
    fun dice() {
        // Does nothing until showDiceData has built the board.
        if (luckyWheelDto == null) {
            return
        }
        // A roll needs at least 6 stamina. Nothing is deducted here; stamina is consumed in
        // RollResponseHandler after the ring reports a successful roll.
        if (SpDice.getDiceTime() >= 6) {
            var randomInt: Int
            var landingCell: Int
            // Rolls again until the landing cell is allowed. Cells of SuperCard type are always
            // skipped, and once the luck value is above 150, LuckValue cells are skipped too.
            while (true) {
                randomInt = Random().nextInt(6) + 1
                KLog.e("hhh---步骤1--获得的随机数是$randomInt--当前的位置是${SpUser.getStep()}--经过处理的位置${SpUser.getStep() % 18}")
                // Cells are numbered 1 to 18. step % 18 is the current cell (0 at the start), and
                // adding 1 to 6 gives 1 to 23; anything above 18 wraps by % 18. For example, step
                // 16 and a roll of 5 give 21, which wraps to 3, so list[2] is checked. A result of
                // exactly 18 is kept and maps to list[17].
                landingCell =SpUser.getStep() % 18 + randomInt
                KLog.e("hhh---步骤--temp$landingCell--")
                //如果超过了18或者是越过了18的标号
                if (landingCell > 18) {
                    landingCell %= 18
                }
                KLog.e("hhh---步骤2--temp的值$landingCell")
                if (SpDice.getLuckNumTimes() > 150){
                    if (luckyWheelDto!!.list[landingCell - 1].objectType == RewardType.SuperCard.id || luckyWheelDto!!.list[landingCell - 1].objectType == RewardType.LuckValue.id) {
                        KLog.e("hhh--continue摇到筛子类型" + luckyWheelDto!!.list[landingCell - 1].objectType + "+位置是" + (landingCell -1) + "+名称是" + luckyWheelDto!!.list[landingCell - 1].prizeName)
                        continue
                    }
                    break

                }else{
                    if (luckyWheelDto!!.list[landingCell - 1].objectType == RewardType.SuperCard.id) {
                        KLog.e("hhh--continue摇到筛子类型" + luckyWheelDto!!.list[landingCell - 1].objectType + "+位置是" + (landingCell -1) + "+名称是" + luckyWheelDto!!.list[landingCell - 1].prizeName)
                        continue
                    }
                    break
                }

            }
            KLog.e("hhh--最终现在摇到筛子类型" + luckyWheelDto!!.list[landingCell - 1].objectType + "+位置是" + (landingCell -1) + "+名称是" + luckyWheelDto!!.list[landingCell - 1].prizeName)

            //当前的步数
            val steps = SpUser.addStep(randomInt)
            KLog.e("hhh----steps值--$steps")
            //相减之后还比原来的多，说明经过了18
            if (steps / 18 > (steps - randomInt) / 18) {
                // Posted with a one-second delay on the ring view's queue, so the report and the
                // daily-task event follow the start of the roll animation; the step is already
                // saved by then.
                ringView?.postDelayed({
                    reportPass()
                    EventBusHelper.post(DailyTaskEvent(TaskType.DailyRectangularRingDice))
                }, 1000)
            }
            // The persisted step has already moved before the animation starts, so it does not
            // depend on the animation finishing.
            ringView?.rollDice(randomInt, RollResponseHandler())

        } else {
            // With too little stamina, offers a reward video; the positive button goes to
            // watchVideoAddStrength.
            DialogHelper.show(
                CommonDialog().setTipsText("温馨提示")
                    .setContentText("当前体力值不足\n观看创意视频可增加5体力值\n点击体力值边上+号按钮\n可增加体力值")
                    .setPositiveText("观看视频").setNegativeText("知道了")
                    .setNegativeBg(R.mipmap.ic_btn_receive)
                    .setOnPositiveClickListener(object : CommonDialog.OnPositiveClickListener {
                        override fun onClick() {
                            this@DiceFragment.watchVideoAddStrength()
                        }
                    }), this
            )
        }
    }

    /**
     * 通知服务器已经通关了
     */
    private fun reportPass() {
        // Reports a completed lap. The response carries the updated ranking and is applied exactly
        // as in initRankingData, refreshing the bottom view, rankList, runNum and the count label.
        HttpUtil.asyncPost(
            "http://api.example/promisus/kx/ranking/add_complete",
            StringUtil.append("uid=", SpUser.getUserInfo().getUserId()),
            object : Callable<String> {
                override fun call(data: String?) {
                    if (TextUtils.isEmpty(data)) {
                        return
                    }
                    KLog.e(data)
                    val rankingBean = GsonUtils.fromJson(data!!, RankingBean::class.java)
                    bottomView?.setRankData(rankingBean.data.ranking_list)
                    bottomView?.setCompleteCount(rankingBean.data.num)
                    rankList = rankingBean.data.ranking_list
                    runNum = rankingBean.data.num
                    tvTodayClearanceNum?.text = "今日通关次数:" + rankingBean.data.num
                }
            })
    }

    /**
     * Passes the ring view's events to this fragment. It is an inner class so that it can reach
     * luckyWheelDto and the fragment's methods.
     */
    inner class DiceCallback : DiceRectangularRingView.Callback {
        override fun noStrength() {
            // With ads turned off, a toast replaces the video offer.
            if (!AdConfig.OPEN_AD) {
                ToastUtil.show("当前体力不够，一会再来哦~")
                return
            }
            DialogHelper.show(
                CommonDialog().setTipsText("温馨提示")
                    .setContentText("当前体力值不足\n观看创意视频可增加5体力值\n点击体力值边上+号按钮\n可增加体力值")
                    .setPositiveText("观看视频").setNegativeText("知道了")
                    .setNegativeBg(R.mipmap.ic_btn_receive)
                    .setOnPositiveClickListener(object : CommonDialog.OnPositiveClickListener {
                        override fun onClick() {
                            watchVideoAddStrength()
                        }
                    }), this@DiceFragment
            )
        }

        override fun onAddStrengthClick() {
            addStrength()
        }

        //体力值+1
        override fun endCountDown() {
            // Adds 1 stamina each time the ring's refill countdown ends and redraws the ring from
            // the current board.
            SpDice.addDiceTime(1)
            ringView!!.updateView(luckyWheelDto)
        }

        override fun dice() {
            this@DiceFragment.dice()
        }
    }

    /**
     * refreshRanking runs the ranking fetch again; showRankRule only shows a dialog that has no
     * positive action.
     */
    inner class BottomViewCallback : NineColorBottomView.Callback {
        override fun showRankRule() {
            DialogHelper.show(
                CommonDialog().setTipsText("温馨提示")
                    .setContentText("进入通关次数排行榜可以瓜分奖池的丰厚奖品，奖池商品不定期进行更新，排行榜每半小时进行刷新，每日凌晨0: 00分重置当前排行榜，冲上排行榜吧~")
                    .setPositiveText("知道了").setNegativeText("取消")
                    .setNegativeBg(R.mipmap.ic_btn_receive), this@DiceFragment
            )
        }

        override fun refreshRanking() {
            initRankingData()
        }
    }

    /**
     * 骰子滚动结束后的回调，发放所在格子的奖励
     */
    inner class RollResponseHandler : ResponseInterface {

        /**
         * Stamina is consumed only here, after the roll reports success. onErrorResponse does
         * nothing, so a failed roll costs no stamina even though the saved step has already moved.
         */
        override fun onSuccessResponse(obj: Any?) {
            if (luckyWheelDto == null) {
                return
            }
            SpDice.consumeDiceTime()
            ringView!!.updateView(luckyWheelDto)
            var landingIndex = 0
            try {
                // obj is cast to Int and reduced modulo 18 to a list index. If the cast fails, the
                // index is rebuilt from the saved step: step 21 gives (21 - 1) % 18 = 2, the same
                // list[2] that dice() checked for 16 plus 5.
                landingIndex = (obj as Int) % 18
            } catch (e: Exception) {
                e.printStackTrace()
                landingIndex = (SpUser.getStep() - 1) % 18
            }
            val infoDto = luckyWheelDto!!.list[landingIndex]
            // The cell's objectType selects the reward type and doubling gives the amount. The
            // host activity is cast to BaseActivity, which throws if the fragment sits in any
            // other activity.
            RewardHelper.reward(
                RewardNormalBean(
                    RewardHelper.getRewardType(infoDto.objectType),
                    infoDto.doubling
                ), requireActivity() as BaseActivity, this@DiceFragment
            )
        }

        override fun onErrorResponse(responseBean: ResponseBean) {}

    }

    /**
     * 初始化滚动条
     */
    private fun initMarquee() {
        // Builds one scrolling line of seven entries, each pairing a masked name for a generated
        // uid with the matching item of giftArr; both arrays have at least seven items, so indices
        // 0 to 6 are valid.
        if (mTvMarquee == null) {
            return
        }
        val builder = StringBuilder()
        var giftArr =
            arrayOf("幸运值*3", "晶石*3", "稀有碎片*3", "普通碎片*3", "超凡碎片*1", "幸运值*1", "金币*500")
        if (!Constant.IS_SKIN) {
            giftArr = arrayOf(
                "iPhone13 Pro",
                "SK-II 臻致铂金套装",
                "iPad Pro",
                "iPad Pro",
                "Phone13",
                "米家空气净化器",
                "京东购物卡 ¥2000",
                "Apple Watch Series 7",
                "HUAWEI 50 Pro",
                "小米笔记本 Pro X14",
                "MacBook Pro 新款",
                "米家扫地机器人2",
                "戴森吹风机Supersonic HD08",
                "戴森套装hs01自动美发造型器",
                "飞天茅台 53度 500ml",
                "HUAWEI 50 Pro",
                "iPhone12 Pro Max"
            )
        }
        for (i in 0..6) {
            builder.append(String.format("恭喜用户%s成功兑换 %s    ", DesensitizationUtils.getShowName(CommonUtil.genUid()), giftArr[i]))
        }
        mTvMarquee!!.visibility = View.VISIBLE
        mTvMarquee!!.text = builder.toString()
        // A TextView marquee only scrolls while the view is selected or focused, which is why
        // focus and selection are forced here.
        mTvMarquee!!.isFocusable = true
        mTvMarquee!!.isFocusableInTouchMode = true
        mTvMarquee!!.isSelected = true
        mTvMarquee!!.requestFocus()
        mTvMarquee!!.requestFocusFromTouch()
    }


    /**
     * 通知服务器抽卡牌
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDrawCardEvent(event: DiceGiftEvent) {
        // Runs on the main thread for each DiceGiftEvent. The id -1 is sent with the event's card
        // count and quality, and the results come back through drawCardList.
        drawCards(-1, event.cardNum, event.cardQuality)
    }

    /**
     * 展示幸运值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowLuckNum(event: LuckNumEvent) {
        // Reads the luck value again from SpDice instead of from the event, so the label matches
        // what is stored.
        tvLuckScore?.text = "幸运值${SpDice.getLuckNumTimes()}"
    }

    /**
     * Every value is sent as a string, and the keys are used exactly as written, including carNum,
     * so CardComposeViewModel receives the map unchanged.
     */
    private fun drawCards(id: Int, carNum: Int, cardQuality: Int) {
        val map: MutableMap<String, String> = HashMap()
        map["id"] = id.toString()
        map["cardQuality"] = cardQuality.toString()
        map["carNum"] = carNum.toString()
        cardComposeViewModel?.queryDrawCardList(map)
    }


    companion object {
        /**
         * Opens RectangularRingDiceActivity rather than adding this fragment directly.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, RectangularRingDiceActivity::class.java))
        }
    }

}
