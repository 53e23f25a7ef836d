/*
 * Runs the lucky wheel as a fragment with real prizes. rotate spends a stored spin, starts the
 * wheel and after three seconds picks one of six positions with equal chance; the wheel listener
 * then updates the counters and calls giveReward. Positions 1, 4 and 6 add coins through
 * ScoreModel and show a prize dialog, while 2, 3 and 5 ask CardComposeViewModel for one card of a
 * given quality. The card result comes back through LiveData observed in initResponseListener,
 * which opens the prize gift dialog. The view model has to be created in initLayout before any
 * spin can end, and when spins run out the same ad-based addRotateTime flow applies.
 */
package com.pritania.core.wheel;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.silas.log.KLog;
import com.silas.umeng.statistics.StatisticsHelper;
import com.pritania.BaseFragment;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.core.card_compose.model.CardComposeViewModel;
import com.pritania.event.DailyTaskStatusEvent;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ToastUtil;
import com.pritania.widget.luckywheel.LuckyWheelLayout;
import com.pritania.widget.luckywheel.RotateImageListener;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.HashMap;
import java.util.Random;

public class LuckyWheelFragment extends BaseFragment {

    @BindView(R.id.lucky_wheel)
    LuckyWheelLayout mLuckyWheel;
    @BindView(R.id.tv_times)
    TextView mTvTimes;
    @BindView(R.id.tv_wish_coin_num)
    TextView mTvScore;
    @BindView(R.id.rl_add_time)
    RelativeLayout rlAddTime;
    @BindView(R.id.tv_rotate)
    TextView mTvGoRotate;
    @BindView(R.id.iv_rotate_arrow_to)
    ImageView ivRotateArrow;

    /**
     * Guards rotate against overlapping spins; it is set before startRotate and cleared when
     * rotateEnd arrives.
     */
    private boolean isRotating = false;
    private CardComposeViewModel cardComposeViewModel;

    @Override
    protected int getLayout() {
        return R.layout.fragment_lucky_wheel;
    }

    @Override
    protected void initLayout() {
        // The score text view is handed to MyApplication before updateScore runs, so the current
        // coin total shows when the screen opens.
        MyApplication.setFreeTakeScoreTv(mTvScore);
        MyApplication.updateScore();
        // Scoped to this fragment; drawCards and initResponseListener share this one instance, so
        // it is created before the wheel listener can fire.
        cardComposeViewModel = new ViewModelProvider(this).get(CardComposeViewModel.class);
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
                isRotating = false;
                //删除一次次数
                SpLuckyWheelTimes.reduceTimes();
                // The daily draw count goes up and the task event is posted only while the count
                // is below 3, that is for 0, 1 and 2, and never once it reaches 3.
                if (SpLuckyWheelTimes.getLuckyWheelDrawTimes() < 3) {
                    SpLuckyWheelTimes.addLuckyWheelDrawTimes();
                    //每日任务状态改变
                    EventBusHelper.post(new DailyTaskStatusEvent());
                }
                updateView();

                // The prize is granted after the spin is spent and the label refreshed; the string
                // that giveReward returns is ignored here.
                giveReward(position);
            }

            @Override
            public void rotateTimeout() {
                ToastUtil.shows("请重新再试!");
            }
        });
        // Registered last, once the view model exists, so card draw results are observed for the
        // rest of the fragment's lifecycle.
        initResponseListener();
    }

    @OnClick({R.id.iv_rotate, R.id.tv_rotate, R.id.ll_coin, R.id.rl_add_time, R.id.iv_rule})
    public void onclick(View v) {
        // Taps judged too fast for the same view id are ignored.
        if (FastClickUtil.isFastClick(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_rotate:
            case R.id.tv_rotate:
                rotate();
                break;
            case R.id.iv_rule:
                DialogUtil.showRuleDialog(requireActivity().getSupportFragmentManager(), "规则", "用户参与本活动，即表示已理解并同意活动规则。每位用户需严格遵守活动规则并完成活动任务后才能获得奖励。参与活动即有机会获得金币等奖品，若发现作弊行为则扣除奖励。在法律许可范围内，活动的最终解释权归本APP所有", true);
                break;
            case R.id.ll_coin:
                // Opens the coin dialog with an empty third text and two mipmap images; spins and
                // score are not changed here.
                DialogUtil.showGetCoinDialog(requireActivity(), "获得金币"
                        , "获得大量金币"
                        , ""
                        , R.mipmap.ic_coin
                        , R.mipmap.ic_get_more_coin
                        , "立即获得");
                break;
            case R.id.rl_add_time:
                //增加游戏次数（广告）
                addRotateTime(false);
                break;
        }
    }

    /**
     * 更新页面
     */
    final void updateView() {
        if (mTvTimes != null) {
            mTvTimes.setText("剩余次数：" + SpLuckyWheelTimes.getTimes());
        }
    }

    final void rotate() {
        if (isRotating) {
            return;
        }
        if (SpLuckyWheelTimes.getTimes() >= 1) {
            //去转圈
            isRotating = true;
            //开始旋转
            mLuckyWheel.startRotate();
            // The wheel spins freely for 3000 ms; the null check inside covers views cleared by
            // unbind during that wait.
            mLuckyWheel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //防止定时器过快执行导致空指针问题
                    if (mLuckyWheel == null) {
                        return;
                    }

                    //1-6随机中奖
                    int rotatePosition = new Random().nextInt(6) + 1;
                    mLuckyWheel.startDrawALottery(rotatePosition);
                }
            }, 3000L);
        } else {
            //增加游戏次数（广告）
            addRotateTime(true);
        }

    }

    /**
     * 增加次数
     */
    private void addRotateTime(boolean isShowDialog) {
        // isShowDialog is true only when rotate found no spins left, which adds a prompt before
        // the video; the add-time row plays the video directly.
        if (AdConfig.OPEN_AD) {
            if (isShowDialog) {
                DialogUtil.showFreeDialog(requireContext(), "次数不足，赶紧看广告赚次数吧", "立即领取", o -> {
                    MediaPlayerUtil.showRewardVideoAd(requireContext(), 0, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward(SwRewardBean swRewardBean) {
                            // The statistics event is recorded only on the prompted path.
                            StatisticsHelper.onEventObject(requireContext(), "reward_ad_luck_draw");
                            SpLuckyWheelTimes.addTimes();
                            updateView();
                            DialogUtil.showFreeDialog(requireContext(), "次数+1",
                                    "立即转起来", dialog -> rotate());
                        }
                    });
                });
            } else {
                MediaPlayerUtil.showRewardVideoAd(requireContext(), 0, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward(SwRewardBean swRewardBean) {
                        // A spin is added only when the ad reports a reward; the follow-up dialog
                        // calls rotate, which checks the count and the flag again.
                        SpLuckyWheelTimes.addTimes();
                        updateView();
                        DialogUtil.showFreeDialog(requireContext(), "次数+1",
                                "立即转起来", o -> rotate());
                    }
                });
            }
        } else {
            // With ads off no spin can be earned, and the dialog's callback does nothing.
            DialogUtil.showFreeDialog(requireContext(), "次数不足，明天再来吧", "知道了", new CallBack() {
                @Override
                public void call(Object o) {

                }
            });
        }
    }

    /**
     * Maps the stop position to a prize and always returns the unchanged prefix string; a coin
     * prize passes its amount to ScoreModel as a string and shows the dialog only in the callback,
     * e.g. position 4 sends "888.0" and then shows 888.0.
     */
    public String giveReward(int position) {
        String rewardScoreStr = "得到金币数量";
        switch (position) {
            case 1:
                ScoreModel.getInstance().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(288.0)
                        , ScoreModel.TYPE_SCORE_1, bean -> DialogUtil.showPrizeCoinDialog(requireContext(), 288.0));
                break;
            // Card prizes draw one card from basket id -1: quality 4 for position 2, quality 1 for
            // position 3 and quality 3 for position 5.
            case 2:
                //翻卡
                drawCards(-1, 1, 4);
                break;
            case 3:
                //翻卡
                drawCards(-1, 1, 1);
                break;
            case 4:
                ScoreModel.getInstance().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(888.0)
                        , ScoreModel.TYPE_SCORE_1, bean -> DialogUtil.showPrizeCoinDialog(requireContext(), 888.0));
                break;
            case 5:
                //翻卡
                drawCards(-1, 1, 3);
                break;
            case 6:
                ScoreModel.getInstance().addScore(getActivity(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(388.0)
                        , ScoreModel.TYPE_SCORE_1, bean -> DialogUtil.showPrizeCoinDialog(requireContext(), 388.0));
                break;
        }
        return rewardScoreStr;
    }

    /**
     * Sends the request as a map of strings, e.g. drawCards(-1, 1, 4) gives id "-1", cardQuality
     * "4" and carNum "1"; the cards arrive later through getDrawCardList, not as a return value.
     */
    private void drawCards(int basketId, int num, int cardQuality) {
        //翻卡,选取卡池
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", String.valueOf(basketId));
        map.put("cardQuality", String.valueOf(cardQuality));
        map.put("carNum", String.valueOf(num));
        cardComposeViewModel.queryDrawCardList(map);
    }

    /***
     * 卡池衔接回复对象
     */
    private void initResponseListener() {
        //卡池抽卡返回
        cardComposeViewModel.getDrawCardList().observe(this, list -> {
            // A null list shows nothing; otherwise the whole list and its size go to the prize
            // gift dialog.
            if (list != null) {
                KLog.e("okh--有反馈大小" + list.size());
                //打开卡牌构成
                DialogUtil.showPrizeGiftDialog(requireContext(), 1, list.size(), list);
            }
        });
    }
}
