/*
 * Home screen that loads card-compose types from IndexViewModel and shows them as a vertical tab
 * list beside a ViewPager2 with one page per type. init registers on the event bus, attaches the
 * LiveData observer, issues the request and covers both content areas with skeleton placeholders;
 * the observer then hides the placeholders and either builds the tabs and pages or shows the 404
 * panel. The tab adapter and the pager keep each other in step: a tab tap moves the pager, and a
 * page change marks the tab. An event from elsewhere hides the second skeleton.
 */
package com.pritania.core.index;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.config.ConfigManager;
import com.pritania.config.Constant;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.card_compose.bean.CardComposeType;
import com.pritania.core.login.LoginActivity;
import com.pritania.dialog.LoadingDialog;
import com.pritania.event.HideFirstWelfareSkeletonEvent;
import com.pritania.event.LoginStatusEvent;
import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.event.base.EventBusHelper;

import in.xiandan.countdowntimer.CountDownTimerSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexFragment extends BaseFragment {

    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;
    @BindView(R.id.tv_marquee)
    TextView mTvMarquee;
    @BindView(R.id.ll_404)
    LinearLayout mLl404;
    @BindView(R.id.v_skeleton)
    View mViewSkeleton;
    @BindView(R.id.v_skeleton2)
    View mViewSkeleton2;
    @BindView(R.id.rv_tab)
    RecyclerView mRvTab;
    /**
     * Cancelled whenever a type-list result arrives.
     */
    LoadingDialog mLoadingDialog;
    private CountDownTimerSupport timerFragment;
    private IndexViewModel mIndexViewModel;
    private SkeletonScreen mSkeleton;
    private SkeletonScreen mSkeleton2;
    private CountDownTimerSupport timer;

    /**
     * Last non-null type list received; an empty value here is what lets a failed request show the
     * 404 panel.
     */
    private List<CardComposeType> mTypeList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initLayout() {
        init();
    }

    private void init() {
        // Registration is needed for onHideFirstWelfareSkeletonEvent to receive posts; it is
        // undone in onDestroyView and onDestroy.
        EventBusHelper.register(this);
        mLoadingDialog = new LoadingDialog(getActivity());
        mIndexViewModel = new ViewModelProvider(this).get(IndexViewModel.class);
        // The observer is attached before the first request is issued.
        initResponseListener();
        queryType();
        showSkeletonScreen();
        initMarquee();
    }

    /**
     * 点击
     */
    @OnClick({R.id.iv_top, R.id.tv_marquee, R.id.tv_reload,R.id.ll_404})
    public void onclick(View view) {
        // Repeated taps on the same view id within the utility's interval are ignored, so a reload
        // is not fired twice.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        // tv_reload reloads like ll_404; taps on tv_marquee fall through with no effect.
        switch (view.getId()) {
            case R.id.iv_top:
                toLinkPageNormal(CardComposeActivity.class);
                break;
            case R.id.tv_reload:
            case R.id.ll_404:
                queryType();
                break;
        }
    }

    /** 初始化跑马灯 */
    private void initMarquee() {
        if (mTvMarquee != null) {
            StringBuilder sb = new StringBuilder();
            // Seven names by default; only indexes 0 to 6 are read by the loop below.
            String[] nameGoods = new String[7];
            nameGoods[0] = "萌熊伴侣";
            nameGoods[1] = "阿斯顿马丁-金";
            nameGoods[2] = "战令典藏进阶卡";
            nameGoods[3] = "荣耀水晶";
            nameGoods[4] = "孙悟空-全息碎影";
            nameGoods[5] = "浪客战士";
            nameGoods[6] = "精英手册豪华版";
            if (!Constant.IS_SKIN) {
                // This seventeen-entry list replaces the default when Constant.IS_SKIN is false,
                // but the loop still uses only its first seven names.
                nameGoods = new String[]{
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
                };
            }
            for (int i = 0; i <= 6; i++) {
                // Each segment pairs the masked form of a newly generated uid with one name, so
                // the line has seven segments and different uids on every call.
                sb.append(String.format("恭喜用户%s成功兑换 %s    ", DesensitizationUtils.getShowName(CommonUtil.genUid()), nameGoods[i]));
            }

            mTvMarquee.setVisibility(View.VISIBLE);
            mTvMarquee.setText(sb.toString());
            // A TextView marquee only scrolls while the view is selected or focused, which is why
            // it is made focusable, selected and given focus.
            mTvMarquee.setFocusable(true);
            mTvMarquee.setFocusableInTouchMode(true);
            mTvMarquee.setSelected(true);
            mTvMarquee.requestFocus();
            mTvMarquee.requestFocusFromTouch();
        }
    }

    /**
     * 获取tab
     */
    private void queryType() {
        HashMap<String, Object> params = new HashMap<>();
        // The only parameter is the platform id from ConfigManager; the reply arrives through
        // getCardTypeResult, not as a return value.
        params.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        mIndexViewModel.getCardType(params);
    }

    /** 初始化接口响应监听 */
    private void initResponseListener() {
        // A null result is handled as a failed request.
        mIndexViewModel.getCardTypeResult().observe(getViewLifecycleOwner(), typeList -> {
            // The first skeleton is hidden on success and on failure alike.
            hideSkeletonScreen();
            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
            // Observed with the view lifecycle owner, so results stop arriving once the view is
            // destroyed.
            if (typeList != null) {
                try {
                    // The activity check keeps view changes off a finishing screen; exceptions
                    // here are only printed so the list is still applied.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mLl404 != null && mLl404.getVisibility() == View.VISIBLE) {
                            mLl404.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Stored before building the pager so a later failed request sees that tabs
                // already exist.
                this.mTypeList = typeList;
                setViewPager(typeList);
            } else {
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mLl404 != null) {
                            // On failure the 404 panel and the second skeleton's removal apply
                            // only when no list was ever loaded; a failed retry after a success
                            // leaves the existing tabs on screen.
                            if (this.mTypeList == null || this.mTypeList.size() == 0) {
                                hideSkeletonScreen2();
                                mLl404.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    private void showLoginDialog() {
        // Opens LoginActivity and, through its callback, posts LoginStatusEvent(true) to the event
        // bus.
        LoginActivity.start(getActivity(), () -> EventBusHelper.post(new LoginStatusEvent(true)));
    }

    private void showSkeletonScreen() {
        // Existing skeletons are hidden first so repeated calls do not leave an earlier
        // placeholder showing under the new one.
        hideSkeletonScreen();
        hideSkeletonScreen2();
        mSkeleton = Skeleton.bind(mViewSkeleton)
                .load(R.layout.skeleton_index_vertical)
                .shimmer(false)
                .show();
        // The second placeholder stays until HideFirstWelfareSkeletonEvent arrives or a first
        // request fails with no tabs loaded.
        mSkeleton2 = Skeleton.bind(mViewSkeleton2)
                .load(R.layout.skeleton_welfare)
                .shimmer(false)
                .show();
    }

    private void hideSkeletonScreen() {
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
    }

    private void hideSkeletonScreen2() {
        if (mSkeleton2 != null) {
            mSkeleton2.hide();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideFirstWelfareSkeletonEvent(HideFirstWelfareSkeletonEvent event) {
        // Delivered on the main thread, so the skeleton can be hidden directly.
        hideSkeletonScreen2();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops events once the view and its bound fields are gone.
        EventBusHelper.unregister(this);
    }

    /**
     * 设置tab与页面
     */
    private void setViewPager(List<CardComposeType> list) {
        // An empty or null list leaves the current tabs and pages unchanged.
        if (list == null || list.size() == 0) {
            return;
        }
        //配置纵向tab
        LinearLayoutManager manager = new LinearLayoutManager(requireContext());
        mRvTab.setLayoutManager(manager);
        IndexVerticalTabAdapter indexVerticalTabAdapter = new IndexVerticalTabAdapter(list);
        mRvTab.setAdapter(indexVerticalTabAdapter);

        //预加载数量
        mViewPager.setOffscreenPageLimit(list.size());
        //禁止滑动
        mViewPager.setUserInputEnabled(false);
        mViewPager.setAdapter(new IndexTabAdapter(requireActivity(), list, false));
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Marks the tab for the new page; setCheck returns early when the position is
                // already selected.
                indexVerticalTabAdapter.setCheck(position);
                // The scroll is posted so it runs after the pending layout pass; the null check
                // covers the bound field being cleared before the post runs.
                mRvTab.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRvTab != null) {
                            mRvTab.smoothScrollToPosition(position);
                        }
                    }
                });

            }
        });

        indexVerticalTabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Selecting the tab here and again in onPageSelected is harmless because setCheck
                // ignores an unchanged position.
                indexVerticalTabAdapter.setCheck(position);
                // Also fires onPageSelected, which repeats the highlight and posts a scroll to the
                // same position.
                mViewPager.setCurrentItem(position);
                mRvTab.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRvTab != null) {
                            mRvTab.smoothScrollToPosition(position);
                        }
                    }
                });

            }
        });
    }


}
