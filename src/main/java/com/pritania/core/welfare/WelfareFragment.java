/*
 * Shows the cards of one type in a three-column grid, fetched from WelfareViewModel in pages of 20
 * and filtered locally before display. queryWelfareList sends the type id and current page, and
 * the observer in initResponseListener hides the skeleton and loading UI, decides from the page
 * size whether more pages remain, and either replaces or extends listData before passing it
 * through showData to the adapter. Pull-to-refresh and the refresh event reset page to 1,
 * scrolling to the end and empty filtered results advance it, and the reload button repeats the
 * current page. page, isLoadMore and isEnd are shared between these callers and the observer, so
 * callers set them before calling queryWelfareList.
 */
package com.pritania.core.welfare;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.silas.log.KLog;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.card_compose.event.CardComposeRefreshCardListEvent;
import com.pritania.core.login.LoginActivity;
import com.pritania.dialog.LoadingDialog;
import com.pritania.event.GuideEvent;
import com.pritania.event.HideFirstWelfareSkeletonEvent;
import com.pritania.event.LoginStatusEvent;
import com.pritania.event.WelfareStatusEvent;
import com.pritania.util.FastClickUtil;
import com.pritania.widget.loadmore.DarkLoadMoreView;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelfareFragment extends BaseFragment {
    private WelfareAdapter mWelfareAdapter;
    @BindView(R.id.rv_welfare)
    RecyclerView mRvWelfare;
    private SkeletonScreen mSkeleton;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_404)
    LinearLayout mLl404;
    @BindView(R.id.v_skeleton)
    View mViewSkeleton;
    /**
     * 1-based page number sent with the next request; reset to 1 on refresh and incremented for
     * each further page.
     */
    private int page = 1;
    private int position;
    /**
     * Tells the observer whether the arriving page replaces listData (false) or is appended to it
     * (true).
     */
    private boolean isLoadMore = false;
    private LoadingDialog mLoadingDialog;
    /**
     * Every page received since the last first-page load, before filtering; showData is always
     * applied to it again rather than to the adapter's contents.
     */
    private List<CardComposeBean> listData = new ArrayList<>();
    private int mTypeId;
    private static final String ARG_TYPE_ID = "TypeId";
    private static final String ARG_POSITION = "position";
    // nowChose: 品质筛选状态, 0:全部, 其他为对应的卡牌品质
    private int nowChose = 0;
    //是否隐藏没有卡的模组
    private boolean isHaveCard = false;
    private WelfareViewModel mWelfareViewModel;
    private ClassicsHeader classicsHeader;
    /**
     * Set when a page comes back with fewer than 20 items; blocks further page requests from the
     * load-more listener.
     */
    private boolean isEnd = false;//是否已加载完


    /**
     * Type id and tab position travel in the arguments Bundle and are read back in initLayout.
     */
    public static WelfareFragment newInstance(int id, int position) {
        WelfareFragment fragment = new WelfareFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE_ID, id);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_welfare;
    }

    @Override
    protected void initLayout() {
        // Without arguments position defaults to -1, so the first-tab-only behaviour in the
        // observer and onGuideEvent is skipped.
        mTypeId = getArguments().getInt(ARG_TYPE_ID, 0);
        position = getArguments().getInt(ARG_POSITION, -1);
        // Paired with the unregister in onDestroy; the subscriber methods below only receive
        // events while registered.
        EventBusHelper.register(this);
        //骨架图
        showSkeletonScreen();
        mLoadingDialog = new LoadingDialog(getContext());
        // Scoped to this fragment, so each tab has its own ViewModel and card list.
        mWelfareViewModel = new ViewModelProvider(this).get(WelfareViewModel.class);
        mWelfareAdapter = new WelfareAdapter(R.layout.item_welfare,false);
        //加载请求，数据监听
        initResponseListener();
        mRvWelfare.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRvWelfare.setAdapter(mWelfareAdapter);
        //点击事件
        mWelfareAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The clicked item is taken from the adapter's data, which is the filtered list,
                // not from listData.
                CardComposeBean bean = (CardComposeBean) adapter.getData().get(position);
                CardComposeActivity.start(requireContext(),bean);
            }
        });
        // A pull resets paging so the observer replaces listData instead of appending to it.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            isLoadMore = false;
            queryWelfareList();
        });
        // Once isEnd is set, a further scroll to the end only ends the load-more footer again
        // without a request.
        mWelfareAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            if (!isEnd) {
                page = page + 1;
                isLoadMore = true;
                queryWelfareList();
            } else {
                mWelfareAdapter.getLoadMoreModule().loadMoreEnd();
            }
        });

        mWelfareAdapter.getLoadMoreModule().setLoadMoreView(new DarkLoadMoreView());
        classicsHeader = new ClassicsHeader(requireContext());
        classicsHeader.setAccentColor(getResources().getColor(R.color.pink_text_color));
        mRefreshLayout.setRefreshHeader(classicsHeader);
    }

    /**
     * 隐藏骨架图
     */
    private void hideSkeletonScreen() {
        if (mSkeleton != null) mSkeleton.hide();
    }

    /**
     * 显示骨架图
     */
    private void showSkeletonScreen() {
        // Hides any earlier skeleton first, so repeated calls do not leave a previous one shown.
        hideSkeletonScreen();
        mSkeleton = Skeleton.bind(mViewSkeleton)
                .load(R.layout.skeleton_welfare)
                .shimmer(false)
                .show();
    }

    @OnClick({R.id.tv_reload})
    public void onclick(View view) {
        // Clicks that FastClickUtil judges too quick for this view id are dropped.
        if (FastClickUtil.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.tv_reload:
                if (null != mLoadingDialog) {
                    mLoadingDialog.show();
                }
                queryWelfareList();
                break;
        }
    }

    //加载请求，数据监听
    private void initResponseListener() {
        // Observed with the fragment as owner; the lambda parameter shadows the listData field, so
        // this.listData is used for the stored list.
        mWelfareViewModel.getCardList().observe(this, listData -> {
            //数据回来，关闭Skeleton；第一个模组还要通知关闭外层的Skeleton
            hideSkeletonScreen();
            // Cleared on every response and set again below only when the page is short, so a full
            // page reopens paging.
            isEnd = false;
            // Only the tab at position 0 posts the event, and the flag limits it to the first
            // response.
            if (!isPostHideFirstWelfareSkeletonEvent && position == 0) {
                EventBusHelper.post(new HideFirstWelfareSkeletonEvent());
                isPostHideFirstWelfareSkeletonEvent = true;
            }
            if (null != mLoadingDialog) mLoadingDialog.cancel();
            if (null != mRefreshLayout && mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }
            if (listData != null) {//如果有数据 404就隐藏
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mLl404 != null){
                            mLl404.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Matches the pageSize of 20 sent in queryWelfareList: 20 items leave paging open,
                // while 7 items set isEnd and end the footer.
                if (listData.size() < 20) {
                    isEnd = true;
                    mWelfareAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    //根据PageSize 判断是否加载完
                    mWelfareAdapter.getLoadMoreModule().loadMoreComplete();
                }
                KLog.e("hhh+isEnd=="+isEnd+"-----it.size()"+listData.size());
                // A first-page response keeps the list object received as listData, so later pages
                // are appended to it.
                if (!isLoadMore) {//如果不是加载更多
                    this.listData = listData;

                    // When the first page has items but none pass the current filter, the adapter
                    // is left untouched and the next page is fetched, so an empty grid is not
                    // shown while more pages remain. With no page left, the empty grid is shown.
                    if (showData(this.listData).isEmpty()) {
                        if (!isEnd) {
                            KLog.e("hhh+第一个end=="+"isEnd=="+isEnd+"-----it.size()"+listData.size());
                            loadMoreData();
                        } else {
                            mWelfareAdapter.setList(showData(this.listData));
                        }
                    } else {
                        mWelfareAdapter.setList(showData(this.listData));
                    }
                } else {
                    // The accumulated list is shown in full after filtering, not just the new
                    // page.
                    this.listData.addAll(listData);

                    // A new page with items, none of which pass the filter, triggers another page
                    // while isEnd is false; an empty page falls to the else branch and redraws the
                    // list.
                    if (listData.size() > 0 && showData(listData).isEmpty()) {//如果当前有数据，但筛选后数据为空  那么就继续加载
                        if (!isEnd) {
                            KLog.e("hhh+第二个end=="+"isEnd=="+isEnd+"-----it.size()"+listData.size());
                            loadMoreData();
                        }
                    } else {
                        mWelfareAdapter.setList(showData(this.listData));
                    }
                }
            } else {//如果请求回来数据为空 直接结束加载
                // A null response ends paging; the 404 view appears only when the adapter holds no
                // items.
                mWelfareAdapter.getLoadMoreModule().loadMoreEnd();
                //如果列表也是空 就显示 404
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mLl404 != null && (mWelfareAdapter == null || mWelfareAdapter.getData() == null || mWelfareAdapter.getData().size() == 0)) {
                            mLl404.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stays false until the first response at position 0 posts HideFirstWelfareSkeletonEvent.
     */
    private boolean isPostHideFirstWelfareSkeletonEvent;

    //请求接口
    private void queryWelfareList() {
        // All parameters are sent as strings, with a fixed page size of 20.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", String.valueOf(mTypeId));
        map.put("page", String.valueOf(page));
        map.put("pageSize", "20");

        mWelfareViewModel.queryCardList(map);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWelfareStatusEvent(WelfareStatusEvent e) {
        // Rebinds every visible item without changing the list.
        mWelfareAdapter.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideEvent(GuideEvent e) {
        // Only the fragment at tab position 0 reacts to the guide event.
        if (position == 0) guide();
    }

    private void guide() {

    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown, so no events arrive during or after
        // destruction.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    private void showLoginDialog() {
        // When LoginActivity reports success, LoginStatusEvent(true) is posted to EventBus
        // subscribers.
        LoginActivity.start(getActivity(), () -> EventBusHelper.post(new LoginStatusEvent(true)));
    }

    @Override
    public void onResume() {
        //当回到界面时判断是否需要进行网络加载
        if (mWelfareAdapter != null&&(mWelfareAdapter.getData()==null || mWelfareAdapter.getData().size()==0)){
            // Requests the current page whenever the adapter is empty on resume, including the
            // first resume after initLayout.
            queryWelfareList();
        }
        super.onResume();
    }


    private void loadMoreData() {
        // Unlike the load-more listener, this does not check isEnd; its callers check it first.
        page = page + 1;
        isLoadMore = true;
        queryWelfareList();
    }
    //展示数据
    private List<CardComposeBean> showData(List<CardComposeBean> list) {
        //合成中的排在前面
        List<CardComposeBean> listData = new ArrayList<>();
        List<CardComposeBean> sortedList = new ArrayList<>();
        // Items with composeStatus 2 are inserted at index 0, so they come first in reverse order:
        // A(2), B(1), C(2) becomes C, A, B.
        for (CardComposeBean bean : list) {
            if (bean.getComposeStatus() == 2){
                sortedList.add(0,bean);
            }else {
                sortedList.add(bean);
            }
        }

       //按品质筛选
        if (isHaveCard) {   //只展示数量大于0的卡牌
            // nowChose 0 means every quality; otherwise only items whose cardQuality equals
            // nowChose pass.
            if (nowChose != 0) {//选择了某个品质
                for (CardComposeBean bean : sortedList) {
                    if (bean.getCardQuality() == nowChose && bean.getCount() > 0) {
                        listData.add(bean);
                    }
                }
            } else {//全部品质里挨个筛选
                for (CardComposeBean bean : sortedList) {
                    if (bean.getCount() > 0) {
                        listData.add(bean);
                    }
                }
            }
        } else {//要么是全部要么是某一个品质
            if (nowChose != 0) {//选中了某个品质
                for (CardComposeBean bean : sortedList) {
                    if (bean.getCardQuality() == nowChose) {
                        listData.add(bean);
                    }
                }
            } else {//全部
                // With no filter active the reordered list is returned as is.
                return sortedList;
            }
        }
        return listData;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(CardComposeRefreshCardListEvent refreshCardListEvent) {
        // Same reset as pull-to-refresh, so the list is rebuilt from page 1 after cards change.
        page = 1;
        isLoadMore = false;
        queryWelfareList();
    }

}
