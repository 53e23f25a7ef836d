/*
 * Runs a lucky wheel screen with a spin counter and a weighted prize draw. A tap on either rotate
 * view goes through onClick to rotate, which checks the stored spin count, starts the wheel, and
 * three seconds later picks a weighted stop position. The wheel's listener then clears the
 * rotating flag, spends one spin, raises the daily draw count while it is under 3, refreshes the
 * count label and toasts the text from getRewardScoreStr. When no spins are left, addRotateTime
 * offers a reward video that adds one spin, or says to come back tomorrow when ads are off. The
 * isRotating flag, shared by rotate and the listener, stops a second spin from starting during the
 * animation.
 */
package com.pritania.core.wheel;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.silas.toast.ToastUtil;
import com.silas.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.event.DailyTaskStatusEvent;
import com.pritania.plugs.CallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.widget.luckywheel.LuckyWheelLayout;
import com.pritania.widget.luckywheel.RotateImageListener;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.Random;

public class LuckyWheelActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.lucky_wheel)
    LuckyWheelLayout mLuckyWheel;
    @BindView(R.id.tv_times)
    TextView mTvTimes;
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    @BindView(R.id.rl_add_time)
    RelativeLayout rlAddTime;
    @BindView(R.id.tv_rotate)
    TextView mTvGoRotate;

    /**
     * Set in rotate before the wheel starts and reset in rotateEnd; while it is true, rotate
     * returns at once, so repeated taps during the animation neither start a second spin nor spend
     * extra turns.
     */
    private boolean isRotating = false;

    @Override
    protected void initLayout() {
        findViewById(R.id.tv_rotate).setOnClickListener(this);
        findViewById(R.id.iv_rotate).setOnClickListener(this);
        findViewById(R.id.rl_add_time).setOnClickListener(this);
        // Toolbar with an empty title and a rules label whose callback opens the rule dialog.
        initToolBar("", "活动规则", new CallBack() {
            @Override
            public void call(Object o) {
                showRuleDialog(getSupportFragmentManager());
            }
        });
        // Shows the stored spin count as soon as the layout is set up, before any spin has run.
        updateView();

        mLuckyWheel.setRotateListener(new RotateImageListener() {
            @Override
            public void beforeDrawALottery(ImageView ivImg) {
                //空实现
            }

            @Override
            public void rotating(ValueAnimator valueAnimator) {
            }

            @Override
            public void rotateEnd(int position) {
                // Cleared first so the user can spin again once this result has been handled.
                isRotating = false;
                //删除一次次数
                SpLuckyWheelTimes.reduceTimes();
                // The draw counter grows only while it is below 3: at 2 it becomes 3 and a
                // DailyTaskStatusEvent is posted, and at 3 or above neither happens, so the event
                // goes out only for counts 0, 1 and 2.
                if (SpLuckyWheelTimes.getLuckyWheelDrawTimes() < 3) {
                    SpLuckyWheelTimes.addLuckyWheelDrawTimes();
                    //每日任务状态改变
                    EventBusHelper.post(new DailyTaskStatusEvent());
                }
                updateView();

                ToastUtil.showAtCenter(getRewardScoreStr(position));

            }

            @Override
            public void rotateTimeout() {
                com.pritania.util.ToastUtil.shows("请重新再试!");
            }
        });

        // With ads enabled an info-flow ad is loaded into mFlAd; otherwise the add-time row is
        // hidden, because the only way it earns spins is a reward video.
        if (AdConfig.OPEN_AD) {
            InfoFlowAdHelper.initAd(this, 2, mFlAd);
        } else {
            rlAddTime.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the toast text by appending position times 100 coins for positions 1 to 6, e.g.
     * position 3 gives the prefix plus 300 and the coin word; any other position returns the bare
     * prefix.
     */
    public String getRewardScoreStr(int position) {
        String rewardScoreStr = "得到金币数量";
        switch (position) {
            case 1:
                rewardScoreStr += "100" + "金币";
                break;
            case 2:
                rewardScoreStr += "200" + "金币";
                break;
            case 3:
                rewardScoreStr += "300" + "金币";
                break;
            case 4:
                rewardScoreStr += "400" + "金币";
                break;
            case 5:
                rewardScoreStr += "500" + "金币";
                break;
            case 6:
                rewardScoreStr += "600" + "金币";
                break;
        }
        return rewardScoreStr;
    }

    /**
     * 更新页面
     */
    final void updateView() {
        // The null check covers calls that arrive after unbind has cleared the bound views, such
        // as a reward callback that fires late.
        if (mTvTimes != null) {
            mTvTimes.setText("剩余次数：" + SpLuckyWheelTimes.getTimes());
        }
    }

    private void showRuleDialog(FragmentManager supportFragmentManager) {
        DialogUtil.showRuleDialog(supportFragmentManager, "规则", "用户参与本活动，即表示已理解并同意活动规则。每位用户需严格遵守活动规则并完成活动任务后才能获得奖励。参与活动即有机会获得金币等奖品，若发现作弊行为则扣除奖励。在法律许可范围内，活动的最终解释权归本APP所有", true);
    }

    @Override
    public void onClick(View v) {
        // Taps judged too fast for the same view id are dropped before any spin or ad is
        // triggered.
        if (FastClickUtil.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_rotate:
            case R.id.tv_rotate:
                rotate();
                break;
            case R.id.rl_add_time:
                addRotateTime(false);
        }
    }

    /**
     * Starts only when no spin is running and at least one spin is stored; with zero spins it
     * falls through to addRotateTime(true), so the user is prompted to earn one.
     */
    final void rotate() {
        if (isRotating) {
            return;
        }
        if (SpLuckyWheelTimes.getTimes() >= 1) {
            //去转圈
            isRotating = true;
            //开始旋转
            mLuckyWheel.startRotate();
            // The wheel spins for 3000 ms before a stop position is chosen and passed to
            // startDrawALottery.
            mLuckyWheel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //防止定时器过快执行导致空指针问题
                    if (mLuckyWheel == null) {
                        // The view binding's unbind sets mLuckyWheel to null, so the delayed task
                        // returns quietly if the screen was torn down during the wait.
                        return;
                    }

                    //随机数 1-100，只用来按概率区间选位置
                    int rotatePosition = new Random().nextInt(100) + 1;

                    //按概率区间选定最终停留位置
                    if (rotatePosition <= 20) {
                        // Cumulative ranges over the 1 to 100 draw give positions 1, 3, 5 and 6 a
                        // 20% chance each, position 2 a 15% chance (81 to 95) and position 4 a 5%
                        // chance (96 to 100); e.g. a draw of 87 passes every check up to 80 and
                        // stops on position 2.
                        mLuckyWheel.startDrawALottery(1);
                    } else if (rotatePosition <= 40) {
                        mLuckyWheel.startDrawALottery(3);
                    } else if (rotatePosition <= 60) {
                        mLuckyWheel.startDrawALottery(5);
                    } else if (rotatePosition <= 80) {
                        mLuckyWheel.startDrawALottery(6);
                    } else if (rotatePosition <= 95) {
                        mLuckyWheel.startDrawALottery(2);
                    } else {
                        mLuckyWheel.startDrawALottery(4);
                    }
                }
            }, 3000L);
        } else {
            addRotateTime(true);
        }

    }

    /**
     * 增加次数
     */
    private void addRotateTime(boolean isShowDialog) {
        // isShowDialog is true when rotate found no spins left, and that path shows a prompt
        // before the video; the add-time row passes false and plays the video directly.
        if (AdConfig.OPEN_AD) {
            if (isShowDialog) {
                DialogUtil.showFreeDialog(this, "次数不足，赶紧看广告赚次数吧", "立即领取", o -> {
                    MediaPlayerUtil.showRewardVideoAd(this, 0, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward(SwRewardBean swRewardBean) {
                            // The statistics event is recorded only on this prompted path, not
                            // when the video starts from the add-time row.
                            StatisticsHelper.onEventObject(LuckyWheelActivity.this, "reward_ad_luck_draw");
                            // A spin is added only in onReward, so closing the video without a
                            // reward leaves the count unchanged; the follow-up dialog calls
                            // rotate, which checks the count and the flag again.
                            SpLuckyWheelTimes.addTimes();
                            updateView();
                            DialogUtil.showFreeDialog(LuckyWheelActivity.this, "次数+1",
                                    "立即转起来", dialog -> rotate());
                        }
                    });
                });
            } else {
                MediaPlayerUtil.showRewardVideoAd(this, 0, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward(SwRewardBean swRewardBean) {
                        SpLuckyWheelTimes.addTimes();
                        updateView();
                        DialogUtil.showFreeDialog(LuckyWheelActivity.this, "次数+1",
                                "立即转起来", o -> rotate());
                    }
                });
            }
        } else {
            // With ads off there is no way to earn a spin here, and the dialog's callback does
            // nothing.
            DialogUtil.showFreeDialog(this, "次数不足，明天再来吧", "知道了", new CallBack() {
                @Override
                public void call(Object o) {

                }
            });
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_lucky_wheel;
    }

    /**
     * 获取不同类型的金币
     *
     * @return 对应类型的金币数
     */
    public int getRewardScore(int type) {
        // Defaults to 100, which type 3 and any unlisted type keep; type 5 gives 288 and type 8
        // gives 188.
        int rewardScore = 100;
        switch (type) {
            case 3:
                break;
            case 5:
                rewardScore = 288;
                break;
            case 8:
                rewardScore = 188;
                break;
        }
        return rewardScore;
    }
}
