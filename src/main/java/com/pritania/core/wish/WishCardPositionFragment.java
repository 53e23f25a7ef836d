/*
 * A page fragment that shows an auto-scrolling horizontal pool of cards for one type id, and lets
 * the user spend coins on a ten-card draw or earn coins. initLayout reads the type id and page
 * position from the arguments and registers on the event bus. It then attaches observers to a
 * fragment-scoped CardComposeViewModel and requests the first page of cards. A null card-list
 * response falls back to cached or remotely fetched cards, and draw results open a ten-card
 * dialog. onResume broadcasts this page's position, and a ShowOpenCardTenEvent shows the open-card
 * guide on position 0 until that guide has been dismissed once.
 */
package com.pritania.core.wish;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.silas.log.KLog;
import com.silas.toast.ToastUtil;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.adapter.CardComposePoolAdapter;
import com.pritania.cache.SpGuide;
import com.pritania.cache.SpNotAdTimes;
import com.pritania.cache.SpRedChat;
import com.pritania.common.ScoreManager;
import com.pritania.component.ComponentHelp;
import com.pritania.component.GuideCardOpenComponent;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.card_compose.model.CardComposeViewModel;
import com.pritania.core.card_compose.util.CardComposeDialogUtil;
import com.pritania.dialog.LoadingDialog;
import com.pritania.entity.RedChatCardBean;
import com.pritania.event.ShowOpenBagEvent;
import com.pritania.event.ShowOpenCardTenEvent;
import com.pritania.event.SwitchCardComposePageEvent;
import com.pritania.model.ActiveModel;
import com.pritania.model.RedChatModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.widget.AutoPollRecyclerView;
import com.pritania.widget.RecyclerViewTouch;
import com.pritania.widget.guideview.GuideBuilder;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 每个位置
 */
public class WishCardPositionFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in initLayout.
     */
    private static final String ARG_TYPE_ID = "TypeId";
    private static final String ARG_POSITION = "position";
    private int mTypeId;
    /**
     * Page index from the arguments, -1 when absent; it is posted on every resume and only index 0
     * may show the open-card guide.
     */
    private int position;
    /**
     * Never changed in this class, so queryWelfareList always asks for page 1 with 20 items.
     */
    private int page = 1;
    private CardComposeViewModel cardComposeViewModel;
    private LoadingDialog mLoadingDialog;

    @BindView(R.id.rv_gift_pool)
    AutoPollRecyclerView rvGiftPool;
    @BindView(R.id.ll_open_card)
    LinearLayout llOpenCard;
    @BindView(R.id.tv_watch_video)
    TextView tvWatchVideo;
    /**
     * Fallback pool source, replaced by either the cached list or the remotely fetched one in
     * initPoolData.
     */
    private List<CardComposeBean> lists = new ArrayList<>();

    /**
     * Use this factory to create the fragment, because initLayout reads both values from the
     * arguments bundle it sets.
     */
    public static WishCardPositionFragment newInstance(int typeId, int position) {
        WishCardPositionFragment fragment = new WishCardPositionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE_ID, typeId);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Both layouts are routed here by the view-binding class; the view id selects the action.
     */
    @OnClick({R.id.ll_open_card, R.id.ll_watch_video})
    public void onclick(View view) {
        // Drops a repeated tap on the same view id that FastClickUtil reports as too quick.
        if (FastClickUtil.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.ll_open_card://开盒
                double userCash = ScoreManager.getInstance().getScore();
                // A draw costs 1000 coins; with a score of 750 the dialog reports 250 missing, and
                // the int cast truncates, so 999.5 reports 0.
                if (userCash < 1000) {
                    DialogUtil.showGetCoinDialog(requireContext(), "金币不足", "抱歉,您还差<font color='#FD4CAA'>" + (int) (1000 - userCash) + "</font>个金币才能抽卡", "", R.mipmap.ic_coin_46, 0, "立即获得");
                    return;
                }
                // The draw is requested only inside the consume callback, so ten cards of quality
                // 0 are drawn only after the score call reports back.
                ScoreModel.getInstance().consumeScore(getActivity(), ScoreModel.TYPE_SCORE_1, String.valueOf(1000), scoreBean -> {
                    drawCards(mTypeId, 10, 0);
                });

                break;
            case R.id.ll_watch_video://看视频挣金币
                // With ads on, coins come from a rewarded video; with ads off, coins are granted
                // directly but capped per day.
                if (AdConfig.OPEN_AD) {
                    MediaPlayerUtil.showRewardVideoAd(requireContext(), 16, new RewardVideoAdCallBackImpls() {

                        @Override
                        public void onReward(SwRewardBean swRewardBean) {
                            // The random amount is computed once so the server grant and the prize
                            // dialog show the same number.
                            double addCoinNums = ScoreManager.getInstance().addRandomScore();
                            ScoreModel.getInstance().addScore(requireContext(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(addCoinNums), ScoreModel.TYPE_SCORE_1, scoreBean -> {
                                // The callback can arrive after the fragment has detached, so
                                // sound is played only while a context exists; the player releases
                                // itself on completion.
                                if (getContext() != null) {
                                    MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.base_coin_drop);
                                    if (mediaPlayer != null) {
                                        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                                        mediaPlayer.start();
                                    }
                                }
                                DialogUtil.showPrizeCoinDialog(getContext(), addCoinNums);
                            });
                        }

                    });
                } else {
                    //每天金币获取次数3次
                    if (SpNotAdTimes.getDailyGetCoinNum() >= 3) {
                        ToastUtil.showAtCenter("今天获得金币数量次数已达到上限了,明天再来哈!");
                        return;
                    }
                    // Without ads, each grant is counted, so the branch refuses once the daily
                    // count reaches 3. The coin grant itself mirrors the ad reward path.
                    SpNotAdTimes.addDailyGetCoinNum();
                    double addCoinNums = ScoreManager.getInstance().addRandomScore();
                    ScoreModel.getInstance().addScore(requireContext(), ScoreModel.ID_ADD_SCORE_4, String.valueOf(addCoinNums), ScoreModel.TYPE_SCORE_1, scoreBean -> {
                        if (getContext() != null) {
                            MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.base_coin_drop);
                            if (mediaPlayer != null) {
                                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                                mediaPlayer.start();
                            }
                        }
                        DialogUtil.showPrizeCoinDialog(getContext(), addCoinNums);
                    });
                }
                break;
        }
    }

    private void getActive() {
        int addRandomActive = ScoreManager.getInstance().addRandomActive();
        ActiveModel.getInstance().addActiveCheckLogin(requireActivity(), ActiveModel.TYPE_ACTIVE_MINE_VIDEO, addRandomActive, true, baseBeanActive -> {
            DialogUtil.showPrizeActiveDialog(requireActivity(), addRandomActive);
        });
    }

    @Override
    protected void initLayout() {
        EventBusHelper.register(this);
        // Assumes the fragment was built by newInstance; the type id defaults to 0.
        mTypeId = getArguments().getInt(ARG_TYPE_ID, 0);
        position = getArguments().getInt(ARG_POSITION, -1);
        mLoadingDialog = new LoadingDialog(getContext());
        // Scoped to this fragment, so each position page has its own ViewModel and observers.
        cardComposeViewModel = new ViewModelProvider(this).get(CardComposeViewModel.class);
        // Without ads, the icon drawables on the watch-video label are cleared.
        if (!AdConfig.OPEN_AD) {//强制不开广告都加强处理
            tvWatchVideo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        initListener();
        initResponseListener();

        // The result arrives through the getCardList observer registered just above.
        queryWelfareList();
    }

    /**
     * Every value is sent as a string; num travels as "carNum".
     */
    private void drawCards(int typeId, int num, int cardQuality) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", String.valueOf(typeId));
        params.put("cardQuality", String.valueOf(cardQuality));
        params.put("carNum", String.valueOf(num));
        // Results come back through the getDrawCardList observer in initResponseListener.
        cardComposeViewModel.queryDrawCardList(params);
    }

    private void initResponseListener() {
        // Every response cancels the loading dialog; a null list means the query produced nothing
        // usable, so the locally built pool is used instead, while an empty non-null list still
        // goes to initPool.
        cardComposeViewModel.getCardList().observe(this, cardComposeCardBeans -> {
            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
            }
            if (cardComposeCardBeans != null) {
                initPool(cardComposeCardBeans);
            } else {
                //初始化数据
                initPoolData();
            }
        });
        // Each non-null draw result opens the ten-card dialog with the returned cards.
        cardComposeViewModel.getDrawCardList().observe(this, cardComposeCardBeans -> {
            if (cardComposeCardBeans != null) {
                KLog.e("okh--有反馈大小" + cardComposeCardBeans.size());
                CardComposeDialogUtil.showDrawCardTenDialog(getContext(), cardComposeCardBeans);
            }
        });
    }

    private void initListener() {
    }

    /**
     * Builds a horizontal layout, attaches a new adapter for the given data, and starts the view's
     * auto-scrolling with start().
     */
    private void initPool(List<CardComposeBean> data) {
        giftPoolAdapter = new CardComposePoolAdapter(data);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(requireContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGiftPool.addOnItemTouchListener(new RecyclerViewTouch());

        //设置Adapter来确定数据结构
        rvGiftPool.setLayoutManager(mLayoutManager);
        rvGiftPool.setAdapter(giftPoolAdapter);
        rvGiftPool.start();
    }

    /**
     * Requests the card pool for this page's type id.
     */
    private void queryWelfareList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", String.valueOf(mTypeId));
        params.put("page", String.valueOf(page));
        params.put("pageSize", "20");
        cardComposeViewModel.queryCardList(params);
    }

    /**
     * Replaced with a new adapter on each initPool call.
     */
    private CardComposePoolAdapter giftPoolAdapter;


    @Override
    protected int getLayout() {
        return R.layout.fragment_wish_card_position;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initLayout so the destroyed fragment stops receiving
        // events.
        EventBusHelper.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.e("hhh+position中  onResume------");
        // Posted on every resume so listeners learn which position is now in front.
        EventBusHelper.post(new SwitchCardComposePageEvent(position));
    }

    private void initPoolData() {
        // A non-empty cached list is shown directly; otherwise the cards are fetched remotely and
        // cached.
        lists = SpRedChat.getRedCardInfo().getList();
        if (lists != null && lists.size() > 0) {
            initPool(lists);
        } else {
            RedChatModel.getInstance().getRandomChatListCard(requireActivity(), new CommonCallBack<RedChatCardBean>() {
                @Override
                public void onCallBack(RedChatCardBean redChatCardBean) {
                    if (redChatCardBean != null && redChatCardBean.getList() != null && redChatCardBean.getList().size() > 0) {
                        // With ads off, cards of type 1 or 2 are dropped before caching, e.g.
                        // types [1, 3, 2, 5] become [3, 5], so later cache reads are already
                        // filtered.
                        if (!AdConfig.OPEN_AD) {
                            List<CardComposeBean> newLists = new ArrayList<>();
                            for (CardComposeBean bean : redChatCardBean.getList()) {
                                if (bean.getTypeId() != 1 && bean.getTypeId() != 2) {
                                    newLists.add(bean);
                                }
                            }
                            redChatCardBean.setList(newLists);
                        }
                        // Saving the filtered result lets the next initPoolData call use the cache
                        // instead of the network.
                        SpRedChat.saveRedCardInfo(redChatCardBean);
                        lists = redChatCardBean.getList();
                        initPool(lists);
                    }

                }

                @Override
                public void onError() {
                }
            });
        }

    }

    /**
     * 显示新手引导 - 开卡
     */
    private void showCardOpenGuide() {
        // The guide is anchored on the open-card layout.
        GuideCardOpenComponent component = new GuideCardOpenComponent();
        ComponentHelp.setOnComponent(requireActivity(), llOpenCard, component, new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Marking the guide as done on dismiss stops onShowOpenCardTenEvent from showing it
                // again.
                SpGuide.setGuideCardOpenPosition(true);
                EventBusHelper.post(new ShowOpenBagEvent());
                MediaPlayerUtil.playMusic(getContext(), R.raw.click);
            }
        });
    }

    /**
     * Delivered on the main thread; the guide shows only on position 0 and only until its
     * dismissal sets the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowOpenCardTenEvent(ShowOpenCardTenEvent e) {
        if (!SpGuide.isGuideCardOpenPosition() && position == 0)
            showCardOpenGuide();
    }
}
