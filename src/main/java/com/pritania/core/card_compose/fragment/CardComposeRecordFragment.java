/*
 * Shows one type of card compose record, given as an argument, in a three-column grid and lets the
 * user act on each record. Every resume, and every sprint or confirm result, sends a status query
 * through the view model; its observer pushes the records into both the adapter and the `list`
 * field, which the click handler indexes by adapter position. A sprint costs either a watched
 * reward video or one unit of a locally stored daily count, while a confirm keeps the tapped
 * record in `successBean` until the result observer shows the success or failure dialog.
 */
package com.pritania.core.card_compose.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.silas.toast.ToastUtil;
import com.silas.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.core.card_compose.adpater.CardComposeRecordAdapter;
import com.pritania.core.card_compose.bean.CardComposeFailBean;
import com.pritania.core.card_compose.bean.CardComposeRecordBean;
import com.pritania.core.card_compose.cache.SpCardTimes;
import com.pritania.core.card_compose.event.CardComposeRefreshCardListEvent;
import com.pritania.core.card_compose.model.CardComposeViewModel;
import com.pritania.core.card_compose.util.CardComposeDecoration;
import com.pritania.core.card_compose.util.CardComposeDialogUtil;
import com.pritania.core.dice.SpDice;
import com.pritania.entity.Product;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.CallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MediaPlayerUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CardComposeRecordFragment extends BaseFragment {
    @BindView(R.id.rv_my_property)
    RecyclerView mRvMyProperty;
    private CardComposeRecordAdapter propertyAdapter;
    /**
     * Status sent with every record query; it is read from the arguments in initLayout, so the
     * fragment must be built through newInstance.
     */
    private String type;
    private static final String TYPE = "type";
    /**
     * Record whose receive button was tapped last; the confirm observer shows it in the success
     * dialog, so a second tap before the result arrives replaces it.
     */
    private CardComposeRecordBean successBean;

    /**
     * Records the click handler indexes by position; replaced only by a non-empty query result and
     * given to the adapter as the same object, so both hold the same rows.
     */
    private List<CardComposeRecordBean> list = new ArrayList<>();
    /**
     * Obtained from this fragment's ViewModelProvider; every request and every result LiveData
     * goes through it.
     */
    CardComposeViewModel cardComposeViewModel;

    /**
     * Stores the type under the TYPE key so initLayout can read it back when the view is set up.
     */
    public static CardComposeRecordFragment newInstance(String type) {
        CardComposeRecordFragment f = new CardComposeRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void initLayout() {
        type = getArguments().getString(TYPE);
        cardComposeViewModel = new ViewModelProvider(this).get(CardComposeViewModel.class);
        propertyAdapter = new CardComposeRecordAdapter();
        // Three records per row.
        mRvMyProperty.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRvMyProperty.setAdapter(propertyAdapter);
        mRvMyProperty.addItemDecoration(new CardComposeDecoration());

        propertyAdapter.setEmptyView(R.layout.empty_my_bag);
        // The inflated empty view is kept in `view` so its welfare button can be wired further
        // down; this instance is the one passed last.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.empty_my_bag, mRvMyProperty, false);
        propertyAdapter.setEmptyView(view);


        // Only taps on these three child ids reach the child click listener below.
        propertyAdapter.addChildClickViewIds(R.id.iv_sprint, R.id.iv_receive, R.id.iv_receive_status_two);
        propertyAdapter.setOnItemChildClickListener((adapter, childView, position) -> {
            // Taps are ignored until a non-empty result has filled `list`, because the position is
            // used as an index into it.
            if (!list.isEmpty()) {
                CardComposeRecordBean bean = list.get(position);
                // Repeated taps on the same view id that FastClickUtil counts as too fast are
                // dropped.
                if (FastClickUtil.isFastClick(childView.getId())) {
                    return;
                }
                switch (childView.getId()) {
                    case R.id.iv_sprint:
                        // Quality 1 records allow two sprints and all others three: with a sprint
                        // count of 2, a quality 1 record is refused while a quality 4 record may
                        // sprint once more.
                        if (bean.getCardQuality() == 1) {//加速次数不同
                            if (bean.getSprintCount() >= 2) {
                                ToastUtil.showAtCenter("加速次数已用完");
                                return;
                            } else {
                                // With ads on, the sprint request is sent only from onReward,
                                // after the video grants the reward; with ads off, one unit of the
                                // SpCardTimes count is spent instead.
                                if (AdConfig.OPEN_AD) {
                                    MediaPlayerUtil.showRewardVideoAd(getContext(), 47, new RewardVideoAdCallBackImpls() {
                                        @Override
                                        public void onReward(SwRewardBean reward) {
                                            HashMap<String, Object> map = new HashMap<>();
                                            map.put("id", String.valueOf(bean.getId()));
                                            cardComposeViewModel.cardSprint(map);
                                            // The toast appears as soon as the request is sent,
                                            // before the server answers.
                                            ToastUtil.showAtCenter("加速成功1小时");
                                            StatisticsHelper.onEvent(getContext(), "reward_ad_card_compose");
                                        }
                                    });
                                } else {
                                    // A count below 1 means the local allowance for the day is
                                    // used up, and nothing is sent.
                                    if (SpCardTimes.getTimes() < 1) {
                                        ToastUtil.show("今天次数用完了，明天再来哈");
                                        return;
                                    } else {
                                        // The count is lowered before the request, so it is spent
                                        // even if the sprint later fails.
                                        SpCardTimes.reduceTimes();
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("id", String.valueOf(bean.getId()));
                                        cardComposeViewModel.cardSprint(map);
                                        ToastUtil.showAtCenter("加速成功1小时");
                                    }
                                }
                            }
                        } else {
                            if (bean.getSprintCount() >= 3) {
                                ToastUtil.showAtCenter("加速次数已用完");
                                return;
                            } else {
                                if (AdConfig.OPEN_AD) {
                                    MediaPlayerUtil.showRewardVideoAd(getContext(), 47, new RewardVideoAdCallBackImpls() {
                                        @Override
                                        public void onReward(SwRewardBean reward) {
                                            HashMap<String, Object> map = new HashMap<>();
                                            map.put("id", String.valueOf(bean.getId()));
                                            cardComposeViewModel.cardSprint(map);
                                            // Quality 4 is announced as three hours and every
                                            // other quality in this branch as two.
                                            if (bean.getCardQuality() == 4) {
                                                ToastUtil.showAtCenter("加速成功3小时");
                                            } else {
                                                ToastUtil.showAtCenter("加速成功2小时");
                                            }
                                            StatisticsHelper.onEvent(getContext(), "reward_ad_card_compose");
                                        }
                                    });
                                } else {
                                    if (SpCardTimes.getTimes() < 1) {
                                        ToastUtil.show("今天次数用完了，明天再来哈");
                                        return;
                                    } else {
                                        SpCardTimes.reduceTimes();
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("id", String.valueOf(bean.getId()));
                                        cardComposeViewModel.cardSprint(map);
                                        if (bean.getCardQuality() == 4) {
                                            ToastUtil.showAtCenter("加速成功3小时");
                                        } else {
                                            ToastUtil.showAtCenter("加速成功2小时");
                                        }
                                    }
                                }

                            }
                        }
                        break;
                    case R.id.iv_receive:
                        // The record id is sent as a string under the key id.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("id", String.valueOf(bean.getId()));
                        // Kept for the confirm observer, which shows it in the success dialog.
                        successBean = bean;
                        cardComposeViewModel.cardConfirmCompose(map);
                        break;
                    case R.id.iv_receive_status_two:
                        // The cast requires the fragment to sit in a BaseActivity.
                        DialogUtil.showLevelWarnDialog(((BaseActivity) requireContext()));
                        break;
                    default:
                        break;
                }
            }
        });
        view.findViewById(R.id.tv_get_welfare).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // The empty view's button closes the activity hosting this fragment.
                getActivity().finish();
            }
        });
        // Observers are attached after the adapter exists, since the record callback writes to it.
        initResponseListener();
    }

    /**
     * Wires the three view model results to the grid: records update the adapter, while sprint and
     * confirm results each trigger a fresh query so the grid reflects the new state.
     */
    private void initResponseListener() {
        // With the fragment as owner, these observers are removed when the fragment is destroyed.
        cardComposeViewModel.getComposeRecordList().observe(this, recordBeans -> {
            if (recordBeans != null && recordBeans.size() > 0) {
                propertyAdapter.setNewData(recordBeans);
                list = recordBeans;
            } else {
                // An empty result removes every cell shown. A failed query (null) removes the
                // cell only when exactly one was shown.
                if (list != null && (recordBeans != null || list.size() == 1)) {
                    // A copy is walked because the adapter's data is the very list being emptied;
                    // removing through the adapter keeps its notifications in step.
                    for (CardComposeRecordBean bean : new ArrayList<>(list)) {
                        propertyAdapter.remove(bean);
                    }
                }
            }
        });

        cardComposeViewModel.getSprintCardResult().observe(this, msg -> {
            // Any non-empty message counts as a finished sprint and reloads the records.
            if (msg != null && !msg.isEmpty()) {
                queryPropertyData(type);
            }
        });
        cardComposeViewModel.getCardConfirmComposeResult().observe(this, cardComposeResultBean -> {
            if (cardComposeResultBean != null) {
                // Every non-null result reloads the records; status 2 then shows the success
                // dialog, status 3 the failure dialog, and any other status only reloads.
                queryPropertyData(type);
                if (cardComposeResultBean.getStatus() == 2) {
                    CardComposeDialogUtil.showComposeSuccess(getContext(), successBean);

                } else if (cardComposeResultBean.getStatus() == 3) {
                    CardComposeFailBean cardComposeFailBean = cardComposeResultBean.getData();
                    // The next rate comes on the outer result, so it is copied onto the failure
                    // data before the dialog reads it.
                    cardComposeFailBean.setNextRate(cardComposeResultBean.getNextRate());
                    // Lets subscribers of this event outside the fragment reload their card list
                    // after a failed compose.
                    EventBusHelper.post(new CardComposeRefreshCardListEvent());
                    CardComposeDialogUtil.showComposeFailDialog(getContext(), cardComposeFailBean);
                }
            }

        });
    }

    /**
     * Builds a one-entry request map keyed status; onResume and both result observers pass the
     * fragment's type.
     */
    private void queryPropertyData(String status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("status", status);
        cardComposeViewModel.queryCardComposeRecord(map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Layout that holds rv_my_property, bound through ButterKnife.
     */
    @Override
    protected int getLayout() {
        return R.layout.fragment_card_compose_record;
    }

    @Override
    public void onResume() {
        // Records are reloaded on every resume, so returning from another screen shows their
        // current states.
        queryPropertyData(type);
        super.onResume();
    }

    private void showSkinExchange(final Product product) {
        if (SpDice.getShowCheckGoods(product.getName())) {
            DialogUtil.showExchangeTipDialog(requireContext(), -1, product.getImg(), product.getName(), product.getAmount() + " 兑换", new CallBack() {
                @Override
                public void call(Object o) {
                    SkinExchangeInfoActivity.start(requireContext(), 1, product, false, "");
                }
            });
        } else {
            DialogUtil.showCheckUserDialog(requireContext(), new CallBack() {
                @Override
                public void call(Object o) {
                    SpDice.setShowCheckGoods(product.getName());
                    SkinExchangeInfoActivity.start(requireContext(), 9, product, false, "");
                }
            });
        }
    }
}
