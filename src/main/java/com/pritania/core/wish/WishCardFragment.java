/*
 * Shows the card compose screen: a tab strip and pager of card types, arrow buttons that step
 * through them with wraparound, and buttons that open other screens or dialogs. initLayout
 * registers with the event bus, requests the types with the platform id, and observes the result
 * to rebuild the tabs and pages. The current page index is shared between the arrow handler and a
 * page switch event, and onDestroy unregisters from the bus.
 */
package com.pritania.core.wish;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.silas.log.KLog;
import com.silas.toast.ToastUtil;
import com.pritania.BaseFragment;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.cache.SpGuide;
import com.pritania.component.ComponentHelp;
import com.pritania.component.GuideCardBagComponent;
import com.pritania.config.ConfigManager;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.card_compose.activity.CardComposeRecordActivity;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.card_compose.bean.CardComposeType;
import com.pritania.core.card_compose.model.CardComposeTypeModel;
import com.pritania.core.card_compose.util.CardComposeDialogUtil;
import com.pritania.event.ShowOpenBagEvent;
import com.pritania.event.ShowOpenCardTenEvent;
import com.pritania.event.SwitchCardComposePageEvent;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.widget.guideview.GuideBuilder;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WishCardFragment extends BaseFragment {

    @BindView(R.id.view_pager)
    ViewPager2 viewPager2;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.tv_wish_coin_num)
    TextView mTvScore;
    @BindView(R.id.iv_card_fragment_bag)
    TextView ivCardFragmentBag;
    private boolean isFirst = true;
    /**
     * Replaced by each non-null type result; its size sets where the arrow buttons wrap around.
     */
    private List<CardComposeType> mTypeList = new ArrayList<>();
    private Random random = new Random();
    private List<CardComposeBean> lists = new ArrayList<>();
    private CardComposeTypeModel cardComposeTypeModel;
    private int typePosition;//记录当前的位置

    @Override
    protected int getLayout() {
        return R.layout.fragment_wish_card;
    }

    @Override
    protected void initLayout() {
        // Registered here and unregistered in onDestroy, so bus events such as the guide and page
        // switch events reach this fragment between those two calls.
        EventBusHelper.register(this);
        cardComposeTypeModel = new ViewModelProvider(this).get(CardComposeTypeModel.class);
        MyApplication.setWelfareScoreTv(mTvScore);
        MyApplication.updateScore();
        // queryType only sends the request; the result is handled by the observer that
        // initResponseListener attaches, which updates the tabs and mTypeList.
        queryType();
        initResponseListener();
    }

    @OnClick({R.id.iv_card_fragment_compose, R.id.iv_card_fragment_rule, R.id.iv_card_fragment_bag,R.id.iv_left
    ,R.id.iv_right,R.id.ll_coin})
    public void onclick(View view) {
        // When FastClickUtil reports a fast click for this view id, the click is dropped before
        // any action runs.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_card_fragment_compose:
                toLinkPageNormal(CardComposeRecordActivity.class);
                break;
            case R.id.iv_card_fragment_rule:
                CardComposeDialogUtil.showCardComposeRule(requireActivity());
                break;
            case R.id.iv_card_fragment_bag:
                toLinkPageNormal(CardComposeActivity.class);
                break;
            case R.id.iv_left://左滑动
                // Wraps from the first page to the last: with 3 types, position 0 becomes 2;
                // otherwise the index drops by one.
                if (typePosition == 0) {
                    typePosition = mTypeList.size() - 1;
                    switchPage(typePosition);
                } else {
                    typePosition--;
                    switchPage(typePosition);
                }
                break;
            case R.id.iv_right://右滑动
                // Wraps from the last page back to the first: with 3 types, position 2 becomes 0;
                // otherwise the index rises by one.
                if (typePosition == mTypeList.size() - 1) {
                    typePosition = 0;
                    switchPage(typePosition);
                } else {
                    typePosition++;
                    switchPage(typePosition);
                }
                break;
            case R.id.ll_coin:
                // Opens the coin dialog with fixed texts and two mipmap images.
                DialogUtil.showGetCoinDialog(requireActivity(), "获得金币", "获得大量金币", "", R.mipmap.ic_coin, R.mipmap.ic_get_more_coin, "立即获得");
                break;
            default:
                break;
        }
    }

    private void initResponseListener() {
        cardComposeTypeModel.getCardTypeResult().observe(this, typeList -> {
            // A null result leaves the current tabs, pages and mTypeList untouched.
            if (typeList == null) {
                return;
            }
            // Each non-null result builds a new WishCardTabHelper over the tabs and pager.
            this.mTypeList = typeList;
            new WishCardTabHelper(requireActivity(), typeList, false).init(tabLayout, viewPager2);
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // While the guide check returns false, every resume posts ShowOpenCardTenEvent again.
        if (!SpGuide.isGuideCardOpenPosition()){//若为第一次
            KLog.e("hhh+position中第一次 有进行传送-----");
            EventBusHelper.post(new ShowOpenCardTenEvent());
        }
        KLog.e("hhh+position中第一次  onResume------");
    }

    private void queryType() {
        HashMap<String, Object> map = new HashMap<>();
        // The request carries only appId, taken from the configured platform id.
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        cardComposeTypeModel.getCardType(map);
    }

    private void showCardBagGuide(){
        GuideCardBagComponent component = new GuideCardBagComponent();
        // Highlights the bag button as a guide; dismissing it opens CardComposeActivity and plays
        // the click sound, while onShown does nothing.
        ComponentHelp.setOnComponent(requireActivity(), ivCardFragmentBag, component, new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                toLinkPageNormal(CardComposeActivity.class);
                MediaPlayerUtil.playMusic(getContext(), R.raw.click);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowOpenBagEvent(ShowOpenBagEvent event) {
        showCardBagGuide();
    }

    /**
     * 切换分页
     */
    private void switchPage(int i) {
        // Indexes past the end are rejected with a toast and no page change; the tab is selected
        // before the pager is moved, so both show the same page.
        if (i > mTypeList.size() - 1) {
            ToastUtil.showAtCenter("已经最后一页了");
            return;
        }
        tabLayout.selectTab(tabLayout.getTabAt(i));
        viewPager2.setCurrentItem(i);
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onSwitchPage(SwitchCardComposePageEvent event){
        typePosition = event.getPageNum();
    }
}
