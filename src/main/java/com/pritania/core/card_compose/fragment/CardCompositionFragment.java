/*
 * Shows one card type's cards in a three-column grid, fetched 20 at a time through
 * CardComposeViewModel, and filters them locally by quality and by whether the user owns them.
 * Pull-to-refresh, the refresh event and onResume reset page to 1, so the next response replaces
 * listData; load-more bumps page, so its response is appended. Non-null responses pass through
 * showData before reaching the adapter. When a page leaves nothing visible, the next page is
 * fetched automatically until a short page marks the end. Selection is shared across sibling pages
 * through posted CardComposeProductUiEvents, and each page clears its own previous pick.
 */
package com.pritania.core.card_compose.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.SkeletonScreen;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.silas.log.KLog;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.core.card_compose.adpater.CardComposeAdapter;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.card_compose.event.CardComposeProductUiEvent;
import com.pritania.core.card_compose.event.CardComposeRefreshCardListEvent;
import com.pritania.core.card_compose.listener.CardComposeItemListener;
import com.pritania.core.card_compose.model.CardComposeViewModel;
import com.pritania.core.card_compose.util.CardComposeDialogUtil;
import com.pritania.dialog.LoadingDialog;
import com.pritania.util.FastClickUtil;
import com.pritania.widget.loadmore.DarkLoadMoreView;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 集卡合成分类
 */
public class CardCompositionFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in initLayout.
     */
    private static final String ARG_TYPE_ID = "TypeId";
    private static final String ARG_POSITION = "position";
    @BindView(R.id.rv_welfare)
    RecyclerView rvCard;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.ll_404)
    LinearLayout mLl404;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_card_quality4)
    TextView tvCardQuality4;
    @BindView(R.id.tv_card_quality3)
    TextView tvCardQuality3;
    @BindView(R.id.tv_card_quality1)
    TextView tvCardQuality1;
    @BindView(R.id.iv_card_have)
    ImageView ivCardHave;

    /**
     * Page to request next: 1-based, reset to 1 on every reload and incremented by loadMoreData.
     */
    private int page = 1;
    /**
     * Tells the card list observer whether the response replaces listData (false) or is appended
     * to it (true).
     */
    private boolean isLoadMore = false;
    private int mTypeId;
    private SkeletonScreen mSkeleton;
    private CardComposeViewModel cardComposeViewModel;
    private CardComposeAdapter cardAdapter;
    private ClassicsHeader classicsHeader;
    private LoadingDialog mLoadingDialog;

    /**
     * Unfiltered cards from every page loaded since the last reload; the adapter is given showData
     * of this list.
     */
    private List<CardComposeBean> listData = new ArrayList<>();

    /**
     * Quality filter: 0 shows every quality, otherwise it is compared with getCardQuality; the
     * buttons set it to 4, 3 or 1.
     */
    private int nowChose = 0;
    /**
     * When true, showData keeps only cards whose getCount is above zero.
     */
    private boolean isHaveCard = false;
    /**
     * Guards the one-time default selection made on the first non-empty response.
     */
    private boolean isFirstShow = true;
    /**
     * This page's index, read from the arguments with -1 as the default; compared with event page
     * positions and passed to the item listener.
     */
    private int position;
    /**
     * Set when a response has fewer than 20 items, which stops loadMoreData from requesting
     * further pages.
     */
    private boolean isEnd=false;
    private CardComposeProductUiEvent lastPick;

    public static CardCompositionFragment newInstance(int typeId, int position) {
        CardCompositionFragment fragment = new CardCompositionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE_ID, typeId);
        bundle.putInt(ARG_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initLayout() {
        // Events arrive between this call and the unregister in onDestroy.
        EventBusHelper.register(this);
        mTypeId = getArguments().getInt(ARG_TYPE_ID, 0);
        position = getArguments().getInt(ARG_POSITION, -1);
        mLoadingDialog = new LoadingDialog(this.getContext());
        // Scoped to this fragment, so each page gets its own view model and its own LiveData.
        cardComposeViewModel = new ViewModelProvider(this).get(CardComposeViewModel.class);
        cardAdapter = new CardComposeAdapter(R.layout.item_welfare);
        // Observers use the fragment as lifecycle owner, so LiveData delivers updates only while
        // it is at least started.
        initResponseListener();
        rvCard.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvCard.setAdapter(cardAdapter);


        // Pull-to-refresh restarts at page 1 in replace mode; the card list observer stops the
        // header when the response arrives.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 1;
            isLoadMore = false;
            queryCardList();




        });
        cardAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            loadMoreData();


        });
        cardAdapter.getLoadMoreModule().setLoadMoreView(new DarkLoadMoreView());
        classicsHeader = new ClassicsHeader(requireContext());
        //设置主题颜色
        classicsHeader.setAccentColor(getResources().getColor(R.color.black));

        //将头部添加到刷新布局中
        mRefreshLayout.setRefreshHeader(classicsHeader);
        initListener();

    }

    /**
     * Checks the end flag before requesting: after a response of 7 items, isEnd is true, so the
     * next call only tells the load-more module there is nothing more.
     */
    private void loadMoreData() {
        if (!isEnd) {
            page += 1;
            isLoadMore = true;
            queryCardList();
        } else {
            cardAdapter.getLoadMoreModule().loadMoreEnd();
        }

    }

    /**
     * Item clicks go to CardComposeItemListener together with this page's index.
     */
    private void initListener() {
        cardAdapter.setOnItemClickListener(new CardComposeItemListener(getActivity(), position));
    }


    private void hideSkeletonScreen() {
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
    }


    @OnClick({R.id.ll_card_have, R.id.tv_all, R.id.tv_card_quality4, R.id.tv_card_quality3, R.id.tv_card_quality1, R.id.tv_reload})
    public void onclick(View view) {
        // Drops repeated taps on the same view id, as judged by FastClickUtil, on top of the
        // debounce in the binding.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.ll_card_have:

                // The owned toggle is ignored until some data has loaded, so the flag and icon
                // cannot change on an empty page.
                if (!listData.isEmpty()) {
                    initHaveCard();
                    cardAdapter.setList(showData(listData));
                }
                break;
            case R.id.tv_all:
                // Tapping the active quality again does nothing, which avoids re-filtering and an
                // extra page request.
                if (nowChose != 0) {
                    initSelectButtonUi(0);
                }
                break;
            case R.id.tv_card_quality4:
                if (nowChose != 4) {
                    initSelectButtonUi(4);
                }
                break;
            case R.id.tv_card_quality3:
                if (nowChose != 3) {
                    initSelectButtonUi(3);
                }
                break;
            case R.id.tv_card_quality1:
                if (nowChose != 1) {
                    initSelectButtonUi(1);
                }
                break;
            case R.id.tv_reload:


                // Re-requests the current page in the current mode; the card list observer cancels
                // the dialog on the next response.
                if (mLoadingDialog != null) {
                    mLoadingDialog.show();
                }
                queryCardList();


                break;

        }
    }

    private void initHaveCard() {
        // Flips the owned filter and swaps the icon to match; the caller re-filters afterwards.
        isHaveCard = !isHaveCard;
        ivCardHave.setImageResource(isHaveCard ? R.mipmap.ic_card_compose_have_yes : R.mipmap.ic_card_compose_have_no);
    }

    /**
     * First restores the old button to the unselected style, then stores num and highlights its
     * button, so with 0, 4, 3 or 1 only one button looks selected.
     */
    private void initSelectButtonUi(int num) {
        switch (nowChose) {
            case 0:
                tvAll.setTextColor(getResources().getColor(R.color.color_f9));
                tvAll.setBackgroundResource(R.color.transparent);

                break;
            case 4:
                tvCardQuality4.setTextColor(getResources().getColor(R.color.color_f9));
                tvCardQuality4.setBackgroundResource(R.color.transparent);

                break;
            case 3:
                tvCardQuality3.setTextColor(getResources().getColor(R.color.color_f9));
                tvCardQuality3.setBackgroundResource(R.color.transparent);

                break;
            case 1:
                tvCardQuality1.setTextColor(getResources().getColor(R.color.color_f9));
                tvCardQuality1.setBackgroundResource(R.color.transparent);

                break;

        }
        nowChose = num;
        switch (nowChose) {
            case 0:
                tvAll.setTextColor(getResources().getColor(R.color.white));
                tvAll.setBackgroundResource(R.drawable.shape_rect_yellow_cornners6);
                break;
            case 4:
                tvCardQuality4.setTextColor(getResources().getColor(R.color.white));
                tvCardQuality4.setBackgroundResource(R.drawable.shape_rect_yellow_cornners6);

                break;
            case 3:
                tvCardQuality3.setTextColor(getResources().getColor(R.color.white));
                tvCardQuality3.setBackgroundResource(R.drawable.shape_rect_yellow_cornners6);

                break;
            case 1:
                tvCardQuality1.setTextColor(getResources().getColor(R.color.white));
                tvCardQuality1.setBackgroundResource(R.drawable.shape_rect_yellow_cornners6);
                break;

        }

        // If the new filter hides every loaded card, the next page is requested and the adapter is
        // set to the empty result meanwhile; the appended response updates it later.
        if (!listData.isEmpty()) {
            if (showData(listData).isEmpty()) {
                loadMoreData();
            }
            cardAdapter.setList(showData(listData));
        }
    }


    /**
     * 数据更新回调
     */
    private void initResponseListener() {
        // A non-null draw result of exactly five entries shows the dialog and reloads page 1 in
        // replace mode; any other result is ignored.
        cardComposeViewModel.getDrawCardList().observe(this, bean -> {
            if (bean != null && bean.size() == 5) {
                CardComposeDialogUtil.showDrawCardDialog(getContext(), bean);
                page = 1;
                isLoadMore = false;
                queryCardList();
            }

        });
        cardComposeViewModel.getCardList().observe(this, it -> {


            hideSkeletonScreen();
            // Cleared for every response and set again below only by a short page, so a null
            // response leaves it false.
            isEnd = false;
            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
            // Ends the pull-to-refresh animation if one is running.
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {

                mRefreshLayout.finishRefresh();

            }
            if (it != null) {

                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mLl404 != null) {
                            mLl404.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Matches the pageSize of 20 sent in queryCardList: 20 items means more may
                // follow, 13 means this was the last page.
                if (it.size() < 20) {
                    isEnd = true;
                    cardAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    cardAdapter.getLoadMoreModule().loadMoreComplete();
                }
                // Runs once, on the first non-empty response for the page at position 0, marking
                // its first card selected and announcing it, at its place in the displayed order,
                // to all pages.
                if (isFirstShow && position == 0 && it.size() > 0) {
                    isFirstShow = false;
                    it.get(0).setSelect(true);
                    EventBusHelper.post(new CardComposeProductUiEvent(it.get(0), rvCard, 0, showData(it).indexOf(it.get(0))));
                }

                if (!isLoadMore) {
                    // A replace-mode response becomes listData directly, which drops earlier
                    // pages.
                    listData = it;
                    // If nothing on the first page passes the filter, the next page is requested
                    // and the adapter keeps its previous contents; on the last page the adapter
                    // is emptied.
                    if (showData(listData).isEmpty()) {

                        if (!isEnd) {

                            KLog.e("hhh+第一个end==isEnd=="+isEnd +"-----it.size()"+listData.size());
                            loadMoreData();
                        } else {
                            cardAdapter.setList(showData(listData));
                        }
                    } else {
                        cardAdapter.setList(showData(listData));
                    }
                } else {
                    // The raw page is appended so that later filter changes see every loaded card.
                    listData.addAll(it);
                    // For example, a 20-item page with no card of the chosen quality fetches the
                    // next page without touching the adapter; an empty page takes the else branch
                    // and resets the adapter.
                    if (it.size() > 0 && showData(it).isEmpty()) {

                        if (!isEnd) {
                            KLog.e("hhh+第一个end==isEnd=="+isEnd +"-----it.size()"+it.size());
                            loadMoreData();
                        }
                    } else {
                        cardAdapter.setList(showData(listData));

                    }

                }

            } else {

                // A null response ends paging, and the error view appears only when the adapter
                // shows nothing, so a failed load-more keeps the visible cards.
                cardAdapter.getLoadMoreModule().loadMoreEnd();
                try {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (mLl404 != null) {
                            if (cardAdapter == null || cardAdapter.getData() == null || cardAdapter.getData().size() == 0)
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
     * Moves cards with composeStatus 2 to the front, inserting each at index 0, so they end up in
     * reverse order: [A1, B2, C2, D0] becomes [C, B, A, D]. Then it keeps cards whose
     * getCardQuality equals nowChose unless nowChose is 0, and with the owned filter on, only
     * cards with getCount above zero. The input list is not modified.
     */
    private List<CardComposeBean> showData(List<CardComposeBean> list) {

        List<CardComposeBean> listShow = new ArrayList<>();
        List<CardComposeBean> listALL = new ArrayList<>();
        for (CardComposeBean bean : list) {
            if (bean.getComposeStatus() == 2) {
                //合成状态为 2 的放在最前面
                listALL.add(0, bean);
            } else {
                listALL.add(bean);
            }

        }
        if (isHaveCard) {

            if (nowChose != 0) {
                for (CardComposeBean it : listALL) {
                    if (it.getCardQuality() == nowChose && it.getCount() > 0) {
                        listShow.add(it);
                    }
                }
            } else {
                for (CardComposeBean it : listALL) {
                    if (it.getCount() > 0) {
                        listShow.add(it);
                    }
                }

            }


        } else {
            if (nowChose != 0) {
                for (CardComposeBean it : listALL) {
                    if (it.getCardQuality() == nowChose) {
                        listShow.add(it);
                    }
                }
            } else {
                // With no filter, the reordered list itself is returned, not a copy.
                listShow = listALL;
            }

        }
        return listShow;

    }


    /**
     * 查询卡片列表
     */
    private void queryCardList() {
        // Every value is sent as a String; the observer compares response size against this page
        // size of 20.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", String.valueOf(mTypeId));
        params.put("page", String.valueOf(page));
        params.put("pageSize", "20");
        cardComposeViewModel.queryCardList(params);

    }

    /**
     * 收到刷新事件后重新加载第一页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(CardComposeRefreshCardListEvent event) {
        // Replace mode, so the reloaded first page replaces listData instead of being appended.
        page = 1;
        isLoadMore = false;
        queryCardList();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initLayout.
        EventBusHelper.unregister(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Adapter data is the filtered list, so an empty filter result also triggers a query. It
        // reloads from the first page, so pages already in listData are not appended again.
        if (cardAdapter != null && (cardAdapter.getData() == null || cardAdapter.getData().size() == 0)) {
            page = 1;
            isLoadMore = false;
            queryCardList();

        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeCardComposeUi(CardComposeProductUiEvent event) {

        KLog.e("hhh+有走进来对应的page是" + event.getPagePosition() + "--position" + event.getPosition()+"名称"+event.getBean().getName());
        // Every page keeps the last event it saw, so it can clear its own highlight when the
        // selection moves elsewhere.
        // Only the page that holds the previous pick unselects it, unless the same item was picked
        // again (a pick on another page is always another item).
        if (lastPick != null && lastPick.getPagePosition() == position && lastPick.getBean() != event.getBean()) {
            // The previous bean itself is unselected, not the item at its old position: a filter
            // change since then may have moved it in the displayed list.
            lastPick.getBean().setSelect(false);
            // Looks the bean up in the filtered adapter data; -1 means the current filter hides
            // it, so there is no row to redraw.
            int shown = cardAdapter.getData().indexOf(lastPick.getBean());
            if (shown >= 0) cardAdapter.notifyItemChanged(shown);
        }

        // Stored after the check, so the comparison above always uses the previous pick.
        lastPick = event;


    }


    @Override
    protected int getLayout() {
        // Layout holding the ids that CardCompositionFragment_ViewBinding looks up.
        return R.layout.fragment_card_compose;
    }

}
