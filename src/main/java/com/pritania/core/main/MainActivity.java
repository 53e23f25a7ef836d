/*
 * Hosts the main tabbed screen and runs a reward flow for leaving a five-star store review.
 * initLayout binds the tab pager through MainTabHelper, starts automatic ads and wires observers
 * on GoodCommentViewModel. On each resume the activity asks whether the app is in the store, and
 * the observers turn that answer into the SpReception show-entry flag. A GoodCommentTimeEvent
 * starts a countdown, records a reception and opens the market; the next onResume claims the
 * reward only if the countdown had finished. Event bus registration lasts from initLayout to
 * onDestroy, which also lets a tab-switch event move the pager.
 */
package com.pritania.core.main;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.silas.log.KLog;
import com.silas.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.core.comment.GoodCommentTimeEvent;
import com.pritania.core.comment.GoodCommentViewModel;
import com.pritania.core.comment.MarketUtil;
import com.pritania.core.comment.SpReception;
import com.pritania.core.dice.RectangularRingDiceActivity;
import com.pritania.event.ToGetLuckEvent;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.event.base.EventBusHelper;

import in.xiandan.countdowntimer.CountDownTimerSupport;
import in.xiandan.countdowntimer.OnCountDownTimerListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.tv_cake)
    TextView tvCake;

    private MainTabHelper mainTabHelper;
    /**
     * Five-second countdown with one-second ticks; each review request resets it before starting,
     * so it always runs the full five seconds.
     */
    private CountDownTimerSupport timer = new CountDownTimerSupport(5000L, 1000L);
    private GoodCommentViewModel goodCommentViewModel;

    @Override
    protected void initLayout() {
        // Both @Subscribe handlers depend on this registration, which onDestroy undoes.
        EventBusHelper.register(this);

        tvCake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLinkPageNormal(RectangularRingDiceActivity.class);
            }
        });
        AdManage.getInstance().initAutoAd(this);

        mainTabHelper = new MainTabHelper(this);
        mainTabHelper.init(mTabLayout, mViewPager);

        // Scoped to this activity, so the observers below and the calls in onResume use the same
        // instance.
        goodCommentViewModel = new ViewModelProvider(this).get(GoodCommentViewModel.class);
        // Observers are attached here before onResume first calls checkStore.
        initResponseListener();

        // Only onFinish acts. Ticks and cancel are ignored; returning ends the countdown (onResume),
        // so returning before five seconds leaves the reception time flag false.
        timer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                //允许记录五星好评
                SpReception.setReceptionTime(true);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The three observers form a chain. A positive store check triggers hasChatPraiseRecord, whose
     * result sets the show-entry flag, and a successful addPraiseRecord shows the reward dialog.
     * Every negative or null branch sets the flag false, so the entry is shown only when the app
     * is listed and the record count is zero.
     */
    private void initResponseListener() {
        //查询是否上架
        goodCommentViewModel.getCheckStoreResult().observe(this, b -> {
            if (b) {
                KLog.e("mm+上架中");
                //执行领取五星好评流程
                //查询是否已经被领取
                goodCommentViewModel.hasChatPraiseRecord();
            } else {
                KLog.e("mm+没有上架");
                SpReception.setShowGoodComment(false);
            }
        });
        //查询是否已经领取过五星好评
        goodCommentViewModel.getHasChatPraiseRecordResult().observe(this, data -> {
            if (data != null) {
                // Example: a count of 0 shows the entry; a count of 1 or more hides it.
                if (data.getCount() > 0) {
                    //已经领取过了
                    KLog.e("mm+已经评论过了");
                    SpReception.setShowGoodComment(false);
                } else {
                    //没有领取过
                    KLog.e("mm+没有次数中");
                    SpReception.setShowGoodComment(true);
                }
            } else {
                KLog.e("mm+次数null中");
                SpReception.setShowGoodComment(false);
            }
        });
        //领取五星好评结果
        goodCommentViewModel.getAddPraiseRecordResult().observe(this, result -> {
            if (result) {
                //领取成功，展示奖励
                DialogUtil.showCardComposeChoseCard(getSupportFragmentManager(), 3);
                //标记不显示领取五星好评入口
                SpReception.setShowGoodComment(false);
            }
        });
    }

    /**
     * The countdown and reception flag are set before leaving for the market, so the next onResume
     * sees reception true and checks whether the countdown finished.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodCommentTime(GoodCommentTimeEvent event) {
        //开启计数器
        timer.reset();
        timer.start();
        //记录状态
        SpReception.setReception(true);
        //好评
        MarketUtil.goToMarket(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With ads off, or with no market detected, the entry is hidden without any store query.
        if (AdConfig.OPEN_AD) {
            //是否检查到上架
            if (MarketUtil.checkMarket(this)) {
                //查询当前应用是否已经被上架到商店了
                goodCommentViewModel.checkStore();
            } else {
                SpReception.setShowGoodComment(false);
            }
        } else {
            SpReception.setShowGoodComment(false);
        }
        // This runs only after a market visit. The countdown ends and both flags are cleared
        // whether the reward was claimed or refused, so each visit gets one attempt.
        if (SpReception.getReception()) {
            // Example: if the countdown finished while the user was in the market, addPraiseRecord
            // runs; coming back sooner shows the retry toast instead.
            if (SpReception.getReceptionTime()) {
                //执行领取任务
                goodCommentViewModel.addPraiseRecord();
            } else {
                ToastUtil.showAtCenter("抱歉 未检测到您的五星好评，请明日再试叭~");
            }
            //清除状态
            timer.reset();
            SpReception.setReception(false);
            SpReception.setReceptionTime(false);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Sets both the tab strip and the pager to index 2, the third tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchPage(ToGetLuckEvent event) {
        mTabLayout.selectTab(mTabLayout.getTabAt(2));
        mViewPager.setCurrentItem(2);
    }
}
