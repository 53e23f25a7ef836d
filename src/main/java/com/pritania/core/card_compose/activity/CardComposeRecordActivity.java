/*
 * Shows a prize-record screen whose tab layout and pager hold two pages, titled 合成中 and 待领取.
 * initLayout registers the activity with EventBus, sets up the toolbar so its action opens the
 * rule dialog, builds the tabs, and shows ads only when enabled. Two event handlers react on the
 * main thread: one closes the screen and the other jumps to the second page. onDestroy unregisters
 * from EventBus.
 */
package com.pritania.core.card_compose.activity;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.core.card_compose.adpater.CardComposeRecordTypePagerAdapter;
import com.pritania.core.card_compose.helper.CardComposeRecordTabHelper;
import com.pritania.core.card_compose.util.CardComposeDialogUtil;
import com.pritania.event.SuceessCardEvent;
import com.pritania.event.ToGetLuckEvent;
import com.pritania.plugs.CallBack;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardComposeRecordActivity extends BaseActivity {

    private CardComposeRecordTypePagerAdapter typePagerAdapter;
    /**
     * Holds the tab titles; their order sets each page's index. initTab appends to this list, so
     * calling it twice would duplicate the titles.
     */
    private List<String> list = new ArrayList<>();
    private List<BaseFragment> baseFragments = new ArrayList<>();
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.vpPic)
    ViewPager2 vpPic;

    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    @Override
    protected int getLayout() {
        return R.layout.activity_card_compose_record;
    }

    @Override
    protected void initLayout() {
        EventBusHelper.register(this);
        // The toolbar's action opens the card-compose rule dialog for this activity.
        initToolBar("奖品记录", "活动规则", new CallBack() {
            @Override
            public void call(Object o) {
                CardComposeDialogUtil.showCardComposeRule(CardComposeRecordActivity.this);
            }
        });
        initTab();

        // Ads run only when the global AdConfig.OPEN_AD flag is on; the banner goes into mFlAd.
        if (AdConfig.OPEN_AD) {
            AdManage.getInstance().showBannerAd(CardComposeRecordActivity.this, mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
            AdManage.getInstance().showInsertAd(CardComposeRecordActivity.this, 51, null);
        }
    }



    private void initTab() {

        list.add("合成中");
        list.add("待领取");

        CardComposeRecordTabHelper tabHelper = new CardComposeRecordTabHelper(this, list);
        // The helper links mTabLayout and vpPic using the titles in list order, so 合成中 is index 0
        // and 待领取 is index 1.
        tabHelper.init(mTabLayout, vpPic);
    }

    /**
     * MAIN thread mode lets finish run on the UI thread even if the event is posted from
     * elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchPage(ToGetLuckEvent event) {
        //  去抽幸运星返回
        finish();
    }


    /**
     * Index 1 is the second title added in initTab, 待领取.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchSuccessPage(SuceessCardEvent event) {
        // 跳转第二页
        mTabLayout.selectTab(mTabLayout.getTabAt(1));
        // The pager is moved too, so the selected tab and the shown page stay in step.
        vpPic.setCurrentItem(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in initLayout and stops events from reaching the
        // destroyed activity.
        EventBusHelper.unregister(this);
    }
}
