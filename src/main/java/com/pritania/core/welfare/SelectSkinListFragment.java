/*
 * Shows one paged two-column product list for a type id, with pull-to-refresh, load-more and a 404
 * panel. initLayout reads the type id and tab position from the arguments, shows a skeleton
 * placeholder and wires the adapter. onResume queries whenever the adapter is empty. The single
 * LiveData observer tears down the skeleton, dialog and refresh header, then replaces, appends or
 * shows the error panel. The page and isLoadMore fields are shared by the refresh listener, the
 * load-more listener and that observer, which reads isLoadMore to choose setList or addData.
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

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.adapter.SelectSkinListAdapter;
import com.pritania.core.login.LoginActivity;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.Product;
import com.pritania.event.GuideEvent;
import com.pritania.event.HideFirstWelfareSkeletonEvent;
import com.pritania.event.LoginStatusEvent;
import com.pritania.event.SelectSkinListCheckEvent;
import com.pritania.event.WelfareStatusEvent;
import com.pritania.util.DpAndPx;
import com.pritania.util.FastClickUtil;
import com.pritania.util.decoration.WelfareDecoration;
import com.pritania.widget.loadmore.DarkLoadMoreView;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 周边列表页
 */
public class SelectSkinListFragment extends BaseFragment {

    private WelfareViewModel mWelfareViewModel;

    private static final String ARG_TYPE_ID = "TypeId";
    private static final String ARG_POSITION = "position";

    @BindView(R.id.rv_welfare)
    RecyclerView mRvWelfare;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_404)
    LinearLayout mLl404;
    @BindView(R.id.v_skeleton)
    View mViewSkeleton;

    /**
     * Sent as the id query parameter; it falls back to 0 if the argument is missing.
     */
    private int mTypeId;
    /**
     * Falls back to -1 if missing. The list at position 0 is the only one that posts the
     * skeleton-hide and guide events, and the value is also compared with the tab position carried
     * by selection events.
     */
    private int position;
    /**
     * One-based page number, reset to 1 on refresh and incremented before each load-more request.
     */
    private int page = 1;
    private SelectSkinListAdapter mWelfareAdapter;
    /**
     * Set before a refresh or load-more query and read by the observer to choose between replacing
     * and appending.
     */
    private boolean isLoadMore = false;
    private LoadingDialog mLoadingDialog;
    private ClassicsHeader classicsHeader;

    /**
     * 是否已经post过隐藏首页皮肤Skeleton
     */
    private boolean isPostHideFirstWelfareSkeletonEvent = false;

    private SkeletonScreen mSkeleton;

    /**
     * Both values go into the arguments Bundle, which initLayout reads back.
     */
    public static SelectSkinListFragment newInstance(int cardId, int position) {
        SelectSkinListFragment fragment = new SelectSkinListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE_ID, cardId);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initLayout() {
        // Requires the arguments set by newInstance.
        mTypeId = getArguments().getInt(ARG_TYPE_ID, 0);
        position = getArguments().getInt(ARG_POSITION, -1);
        EventBusHelper.register(this);

        showSkeletonScreen();

        mLoadingDialog = new LoadingDialog(getContext());
        mWelfareViewModel = new ViewModelProvider(this).get(WelfareViewModel.class);
        mWelfareAdapter = new SelectSkinListAdapter(position, false);

        initResponseListener();

        // Two columns, with 5dp side padding converted to pixels for the screen density.
        mRvWelfare.setLayoutManager(new GridLayoutManager(getContext(), 2));
        int px = DpAndPx.dip2px(requireContext(), 5);
        mRvWelfare.setPadding(px, 0, px, 0);
        //分割线
        mRvWelfare.addItemDecoration(new WelfareDecoration());
        mRvWelfare.setAdapter(mWelfareAdapter);
        // A refresh restarts at page 1 and clears isLoadMore, so the observer replaces the data.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            isLoadMore = false;
            queryWelfareList();
        });
        //监听加载更多
        mWelfareAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            isLoadMore = true;
            queryWelfareList();
        });
        mWelfareAdapter.getLoadMoreModule().setLoadMoreView(new DarkLoadMoreView());
        classicsHeader = new ClassicsHeader(requireContext());
        classicsHeader.setAccentColor(getResources().getColor(R.color.gold_FFE9BB));
        mRefreshLayout.setRefreshHeader(classicsHeader);

    }

    private void hideSkeletonScreen() {
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
    }

    /**
     * Hides any earlier skeleton first, so only one is bound to mViewSkeleton at a time.
     */
    private void showSkeletonScreen() {
        hideSkeletonScreen();
        mSkeleton = Skeleton.bind(mViewSkeleton)
                .load(R.layout.skeleton_welfare)
                .shimmer(false)
                .show();
    }

    @OnClick(R.id.tv_reload)
    public void onclick(View view) {
        // Quick repeats on the same view id are dropped.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_reload:
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
                // A reload reuses the current page and isLoadMore values without resetting them.
                queryWelfareList();
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_welfare;
    }

    private void initResponseListener() {
        // Every response, whether a list or null, first clears the skeleton, the loading dialog
        // and the refresh header so none stays on screen.
        mWelfareViewModel.getWelfareList().observe(this, list -> {
            hideSkeletonScreen();

            // The flag makes the position-0 list post the skeleton-hide event only once per
            // fragment instance.
            if (!isPostHideFirstWelfareSkeletonEvent) {
                //隐藏首页皮肤的Skeleton
                if (position == 0) {
                    EventBusHelper.post(new HideFirstWelfareSkeletonEvent());
                    isPostHideFirstWelfareSkeletonEvent = true;
                }
            }
            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                mRefreshLayout.finishRefresh();
            }

            if (list != null) { //没数据，也展示404
                try {
                    if (getActivity() != null && !getActivity().isFinishing() && mLl404 != null) {
                        mLl404.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only a replacing response with items, on the position-0 list, posts GuideEvent,
                // carrying the first item's amount cast to int.
                if (!isLoadMore) {
                    if (position == 0 && !list.isEmpty()) {
                        EventBusHelper.post(new GuideEvent((int) list.get(0).getAmount()));//对外发送引导事件
                    }
                    mWelfareAdapter.setList(list);
                } else {
                    mWelfareAdapter.addData(list);
                }
                // A page shorter than the 20 requested ends load-more. Example: 20 items keeps
                // paging, 12 items stops it.
                if (list.size() < 20) {
                    mWelfareAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    mWelfareAdapter.getLoadMoreModule().loadMoreComplete();
                }
            } else {
                // A null list ends load-more, and the 404 panel appears only if the adapter holds
                // nothing, so earlier items stay visible when a later page fails.
                mWelfareAdapter.getLoadMoreModule().loadMoreEnd();
                try {
                    if (getActivity() != null && !getActivity().isFinishing() && mLl404 != null
                            && (mWelfareAdapter == null || mWelfareAdapter.getData() == null || mWelfareAdapter.getData().size() == 0)) {
                        mLl404.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * All values are sent as strings; pageSize 20 matches the count the observer compares against.
     */
    private void queryWelfareList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", String.valueOf(mTypeId));
        map.put("page", String.valueOf(page));
        map.put("pageSize", "20");
        mWelfareViewModel.queryWelfareList(map);
    }

    /**
     * 通知UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWelfareStatusEvent(WelfareStatusEvent event) {
        // Redraws every row without reloading any data.
        mWelfareAdapter.notifyDataSetChanged();
    }

    /**
     * 通知是否显示引导
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideEvent(GuideEvent event) {
        if (position == 0) {
            guide();
        }
    }

    private void guide() {
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the register call in initLayout.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    private void showLoginDialog() {
        LoginActivity.start(getActivity(), () -> {
            EventBusHelper.post(new LoginStatusEvent(true));
        });
    }

    @Override
    public void onResume() {
        // Queries only while the adapter is empty, so returning to a filled list does not refetch.
        if (mWelfareAdapter != null && (mWelfareAdapter.getData() == null
                || mWelfareAdapter.getData().size() == 0)) {
            queryWelfareList();
        }
        super.onResume();
    }

    /**
     * 选取皮肤列表选中事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectSkinListCheckEvent(SelectSkinListCheckEvent event) {
        // Selections from search, events from this list's own position and cancel notices all
        // leave this list alone. Only a selection in a different tab clears local checks.
        if (event == null || mWelfareAdapter == null) {
            return;
        }
        if (event.isFromSearch()) {
            return;
        }
        if (event.getOutSideTabPos() != position) {
            if (event.isCancelCheck()) {
                //取消选中
            } else {
                //其他列表选中时，清除本列表的选中状态
                List<Product> adapterList = mWelfareAdapter.getData();
                // Unchecks items in place, then redraws once.
                for (int i = 0; i < adapterList.size(); i++) {
                    if (adapterList.get(i).isChecked()) {
                        adapterList.get(i).setChecked(false);
                    }
                }
                mWelfareAdapter.notifyDataSetChanged();
            }
        }
    }
}
