/*
 * Shows one card's fragment progress, lets the user draw fragments and compose the card, and holds
 * a vertical tab list with paged card-type lists. initLayout registers with EventBus, reads the
 * bean from the intent, creates the two ViewModels, attaches observers and requests the type list;
 * the type observer then builds the tabs and pages. A card chosen in a page arrives as
 * CardComposeProductUiEvent, which resets the eight slots, swaps in the new bean and redraws the
 * top panel. Draw and compose requests go through CardComposeViewModel, optionally after a reward
 * video ad, and their LiveData results update the slots, post refresh events, or play an SVGA
 * animation that ends on the record page. The fields bean, svgaName and maxNum are shared state:
 * initCardComposeTopUi writes them, and the click handler, observers and animation read them.
 */
package com.pritania.core.card_compose.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.silas.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.SpGuide;
import com.pritania.component.ComponentHelp;
import com.pritania.component.GuideCardDrawOneComponent;
import com.pritania.component.GuideCardItemComponent;
import com.pritania.config.ConfigManager;
import com.pritania.core.card_compose.adpater.CardComposeTabAdapter;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.card_compose.bean.CardComposeType;
import com.pritania.core.card_compose.cache.SpCardTimes;
import com.pritania.core.card_compose.event.CardComposeProductUiEvent;
import com.pritania.core.card_compose.event.CardComposeRefreshCardListEvent;
import com.pritania.core.card_compose.model.CardComposeTypeModel;
import com.pritania.core.card_compose.model.CardComposeViewModel;
import com.pritania.core.card_compose.util.CardComposeDialogUtil;
import com.pritania.core.index.IndexVerticalTabAdapter;
import com.pritania.event.ToGetLuckEvent;
import com.pritania.plugs.SimpleSVGACallback;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.widget.guideview.GuideBuilder;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.utils.ThreadHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardComposeActivity extends BaseActivity {

    /**
     * start and initLayout both use this constant, so the extra round-trips whatever its string
     * value is.
     */
    public static String KEY_BEAN = "KEY_URL";
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.svga_compose)
    SVGAImageView svgaImageView;
    @BindView(R.id.cl_svga)
    ConstraintLayout clSvga;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.cl_card_top)
    ConstraintLayout clCardTop;
    @BindView(R.id.iv_product)
    ImageView ivProduct;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_card_center)
    ImageView ivCardCenter;
    @BindView(R.id.iv_card_fragment_num)
    ImageView ivCardFragmentNum;
    @BindView(R.id.tv_card_fragment_num)
    TextView tvCardFragmentNum;
    @BindView(R.id.iv_card_one)
    ImageView cardOne;
    @BindView(R.id.iv_card_two)
    ImageView cardTwo;
    @BindView(R.id.iv_card_three)
    ImageView cardThree;
    @BindView(R.id.iv_card_four)
    ImageView cardFour;
    @BindView(R.id.iv_card_five)
    ImageView cardFive;
    @BindView(R.id.iv_card_six)
    ImageView cardSix;
    @BindView(R.id.iv_card_seven)
    ImageView cardSeven;
    @BindView(R.id.iv_card_eight)
    ImageView cardEight;
    @BindView(R.id.rv_tab)
    RecyclerView mRvTab;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager2;
    /**
     * Card shown in the top panel. It is set from the intent, then replaced by the bean of each
     * CardComposeProductUiEvent after the first, and its count is updated by the draw observer.
     */
    private CardComposeBean bean;
    /**
     * Latest non-null type list from the observer; setViewPager also receives the same list as its
     * parameter.
     */
    private List<CardComposeType> mTypeList = new ArrayList<>();
    private CardComposeTypeModel cardComposeTypeModel;
    private CardComposeViewModel cardComposeViewModel;
    @BindView(R.id.tv_next_rate)
    TextView tvRate;
    @BindView(R.id.tv_card_style)
    TextView tvCardStyle;
    /**
     * Stays true until the first CardComposeProductUiEvent is handled; on that first event an
     * intent bean is kept instead of the event's bean.
     */
    private boolean isFirstInto = true;
    /**
     * Asset name of the compose animation; initCardComposeTopUi picks it per quality and runSvga
     * reads it.
     */
    private String svgaName = "card_compose_dialog_three.svga";
    /**
     * Fragments needed for the current quality (3, 5 or 8). It caps the counter text and decides
     * which slots stay visible.
     */
    private int maxNum = 3;

    /**
     * Passes the bean as a Serializable extra under KEY_BEAN; initLayout reads it back with
     * getSerializableExtra, so CardComposeBean must stay Serializable.
     */
    public static void start(Context context, CardComposeBean cardComposeBean) {
        context.startActivity(new Intent(context, CardComposeActivity.class)
                .putExtra(KEY_BEAN, cardComposeBean));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_card_compose;
    }

    @Override
    protected void initLayout() {
        // Paired with the unregister in onDestroy, so both @Subscribe handlers receive events only
        // while the activity exists.
        EventBusHelper.register(this);
        bean = (CardComposeBean) getIntent().getSerializableExtra(KEY_BEAN);
        initToolBar("碎片背包", "", null);
        cardComposeTypeModel = new ViewModelProvider(this).get(CardComposeTypeModel.class);
        cardComposeViewModel = new ViewModelProvider(this).get(CardComposeViewModel.class);
        // The type observer is attached before the request is sent; it builds the tabs and pages
        // when the result arrives.
        initResponseListener();
        queryType();
        initResponseCardListener();
    }

    private void initResponseListener() {
        // A null result is ignored, leaving any tabs and pages already built in place.
        cardComposeTypeModel.getCardTypeResult().observe(this, cardComposeTypeBeanList -> {
            if (cardComposeTypeBeanList != null) {
                mTypeList = cardComposeTypeBeanList;
                setViewPager(cardComposeTypeBeanList);
            }
        });
    }

    private void queryType() {
        HashMap<String, Object> map = new HashMap<>();
        // The type request carries only the platform id from ConfigManager.
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        cardComposeTypeModel.getCardType(map);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister after super.onDestroy so no further events reach views that are being torn
        // down.
        EventBusHelper.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeCardComposeUi(CardComposeProductUiEvent event) {
        // Clears every slot and the quality label and makes slots four to eight visible again
        // before initCardComposeTopUi hides the ones the new quality does not use. Without this
        // reset, images, the label and hidden slots from the previous card would carry over.
        if (bean!=null) {
            tvCardStyle.setText("");
            cardOne.setImageResource(R.color.transparent);
            cardTwo.setImageResource(R.color.transparent);
            cardOne.setImageResource(R.color.transparent);
            cardThree.setImageResource(R.color.transparent);
            cardFour.setImageResource(R.color.transparent);
            cardFive.setImageResource(R.color.transparent);
            cardSix.setImageResource(R.color.transparent);
            cardSeven.setImageResource(R.color.transparent);
            cardEight.setImageResource(R.color.transparent);
            cardFour.setVisibility(View.VISIBLE);
            cardFive.setVisibility(View.VISIBLE);
            cardSix.setVisibility(View.VISIBLE);
            cardSeven.setVisibility(View.VISIBLE);
            cardEight.setVisibility(View.VISIBLE);
        }
        // On the first event, a bean from the intent wins and the event's bean is ignored. On
        // later events, or when the intent had no bean, the event's bean replaces the field. If
        // bean was null, the reset above is skipped.
        if (isFirstInto && bean!=null) {
            initCardComposeTopUi();
        } else {
            bean = event.getBean();
            initCardComposeTopUi();
        }
        isFirstInto = false;
        // The panel is revealed only when hidden, for example after runSvga hides it on
        // completion. The guide chain starts only when SpGuide reports it not yet done and the
        // event carries a RecyclerView to anchor the first step.
        if (clCardTop.getVisibility() == View.INVISIBLE || clCardTop.getVisibility() == View.GONE) {
            clCardTop.setVisibility(View.VISIBLE);
            if (!SpGuide.isGuideCardOpen()) {
                if (event.getRecyclerView() != null) {
                    showCardItemGuide(event.getRecyclerView());
                }
            }
        }
        // Expands the app bar with animation so the freshly drawn top panel scrolls into view.
        appBar.setExpanded(true, true);
    }

    @SuppressLint("SetTextI18n")
    private void initCardComposeTopUi() {
        ImageUtils.loadImgByUrl(ivProduct, bean.getPicture());
        tvName.setText(bean.getName());
        // Quality 1 gives three slots and hides four to eight. Quality 3 gives five slots and the
        // rarity label and hides six to eight. Any other value keeps all eight. For example,
        // quality 3 sets maxNum to 5 and the five-slot animation.
        switch (bean.getCardQuality()) {
            case 1:
                svgaName = "card_compose_dialog_three.svga";
                maxNum = 3;
                cardFour.setVisibility(View.GONE);
                cardFive.setVisibility(View.GONE);
                cardSix.setVisibility(View.GONE);
                cardSeven.setVisibility(View.GONE);
                cardEight.setVisibility(View.GONE);
                ivCardFragmentNum.setImageResource(R.color.blue_44A2FF);
                break;
            case 3:
                svgaName = "card_compose_dialog_five.svga";
                maxNum = 5;
                tvCardStyle.setText("稀有");
                cardSix.setVisibility(View.GONE);
                cardSeven.setVisibility(View.GONE);
                cardEight.setVisibility(View.GONE);
                ivCardFragmentNum.setImageResource(R.color.purple_color_8580F1);
                break;
            default:
                svgaName = "card_compose_dialog_eight.svga";
                maxNum = 8;
                ivCardFragmentNum.setImageResource(R.drawable.shape_rect_6931cf_d062e7);
                break;
        }
        // The counter never shows more than maxNum. Count 2 with maxNum 5 reads "2/5", and count 7
        // with maxNum 5 reads "5/5".
        if (bean.getCount() < maxNum) {
            tvCardFragmentNum.setText(bean.getCount() + "/" + maxNum);
        } else {
            tvCardFragmentNum.setText(maxNum + "/" + maxNum);
        }
        tvRate.setText(bean.getNextRate() + "%概率");
        // initCardView writes the same counter text again; it is also called on its own from the
        // draw observer.
        initCardView();
    }

    /**
     * Loads the card picture with corner radius 8 into the first count slots, and a count above 7
     * fills all eight. It only loads images and never clears them, so emptying slots for a lower
     * count depends on the reset in onChangeCardComposeUi.
     */
    private void initCardView() {
        if (bean.getCount() < maxNum) {
            tvCardFragmentNum.setText(bean.getCount() + "/" + maxNum);
        } else {
            tvCardFragmentNum.setText(maxNum + "/" + maxNum);
        }
        // Slots past maxNum still get images when count exceeds maxNum, but they stay hidden. For
        // example, count 6 on quality 1 loads six slots while only three are visible.
        switch (bean.getCount()) {
            case 0:
                break;
            case 1:
                ImageUtils.loadCornersImage(cardOne, bean.getPicture(), 8);
                break;
            case 2:
                ImageUtils.loadCornersImage(cardOne, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardTwo, bean.getPicture(), 8);
                break;
            case 3:
                ImageUtils.loadCornersImage(cardOne, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardTwo, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardThree, bean.getPicture(), 8);
                break;
            case 4:
                ImageUtils.loadCornersImage(cardOne, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardTwo, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardThree, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardFour, bean.getPicture(), 8);
                break;
            case 5:
                ImageUtils.loadCornersImage(cardOne, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardTwo, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardThree, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardFour, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardFive, bean.getPicture(), 8);
                break;
            case 6:
                ImageUtils.loadCornersImage(cardOne, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardTwo, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardThree, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardFour, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardFive, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardSix, bean.getPicture(), 8);
                break;
            case 7:
                ImageUtils.loadCornersImage(cardOne, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardTwo, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardThree, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardFour, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardFive, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardSix, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardSeven, bean.getPicture(), 8);
                break;
            default:
                ImageUtils.loadCornersImage(cardOne, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardTwo, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardThree, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardFour, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardFive, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardSix, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardSeven, bean.getPicture(), 8);
                ImageUtils.loadCornersImage(cardEight, bean.getPicture(), 8);
                break;
        }
    }

    @OnClick({R.id.iv_card_one, R.id.iv_card_two, R.id.iv_card_three, R.id.iv_card_four,
            R.id.iv_card_five, R.id.iv_card_six, R.id.iv_card_seven, R.id.iv_card_eight, R.id.iv_record, R.id.iv_rule, R.id.tv_confirm})
    public void onclick(View view) {
        // A repeated tap on the same view within FastClickUtil's window is dropped before any
        // request or ad starts.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            // a slot only draws a new fragment while it is still empty
            case R.id.iv_card_one:
                if (bean.getCount() < 1) {
                    getSkinPiece();
                }
                break;
            case R.id.iv_card_two:
                if (bean.getCount() < 2) {
                    getSkinPiece();
                }
                break;
            case R.id.iv_card_three:
                if (bean.getCount() < 3) {
                    getSkinPiece();
                }
                break;
            case R.id.iv_card_four:
                // Example with count 3: tapping slot four draws a fragment, while tapping slot two
                // does nothing because it is already filled.
                if (bean.getCount() < 4) {
                    getSkinPiece();
                }
                break;
            case R.id.iv_card_five:
                if (bean.getCount() < 5) {
                    getSkinPiece();
                }
                break;
            case R.id.iv_card_six:
                if (bean.getCount() < 6) {
                    getSkinPiece();
                }
                break;
            case R.id.iv_card_seven:
                if (bean.getCount() < 7) {
                    getSkinPiece();
                }
                break;
            case R.id.iv_card_eight:
                if (bean.getCount() < 8) {
                    getSkinPiece();
                }
                break;
            case R.id.iv_record:
                toLinkPageNormal(CardComposeRecordActivity.class);
                break;
            case R.id.iv_rule:
                CardComposeDialogUtil.showCardComposeRule(this);
                break;
            case R.id.tv_confirm:
                // Composing needs at least 3 fragments for quality 1, 5 for quality 3 and 8 for
                // quality 4. Any other quality value always falls through to the shortage toast.
                if (bean.getCardQuality() == 1 && bean.getCount() >= 3
                        || bean.getCardQuality() == 3 && bean.getCount() >= 5
                        || bean.getCardQuality() == 4 && bean.getCount() >= 8) {
                    // With ads on, the compose request is sent only from onReward after the video;
                    // with ads off it is sent at once. The result reaches the getComposeResult
                    // observer.
                    if (AdConfig.OPEN_AD) {
                        MediaPlayerUtil.showRewardVideoAd(this, 49, new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward(SwRewardBean swRewardBean) {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("id", String.valueOf(bean.getId()));
                                cardComposeViewModel.composeCard(map);
                            }
                        });
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("id", String.valueOf(bean.getId()));
                        cardComposeViewModel.composeCard(map);
                    }
                } else {
                    ToastUtil.showAtCenter("碎片不足");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests one fragment for the current card, and the new count arrives through the
     * getAppointCardBean observer. With ads on, each rewarded view sends one request with no local
     * limit. With ads off, a counter in SpCardTimes lets draws through only while it is below 2,
     * then shows the limit toast.
     */
    public void getSkinPiece() {
        if (AdConfig.OPEN_AD) {
            MediaPlayerUtil.showRewardVideoAd(CardComposeActivity.this, 49, new RewardVideoAdCallBackImpls() {
                @Override
                public void onReward(SwRewardBean swRewardBean) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", String.valueOf(bean.getId()));
                    cardComposeViewModel.queryDrawCardById(map);
                }
            });
        } else {
            if (SpCardTimes.getOpenCardDebrisNoAD() >= 2) {
                ToastUtil.showAtCenter("今天获得碎片次数已达到上限,明天再来哈");
            } else {
                // The counter is incremented before the request is sent, so an attempt is used up
                // even if the request later fails.
                SpCardTimes.addOpenCardDebrisNoAD();
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", String.valueOf(bean.getId()));
                cardComposeViewModel.queryDrawCardById(map);
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private void initResponseCardListener() {
        // The lambda parameter shadows the field bean. This observer only updates the rate and
        // name text, leaves the field untouched, and shows a toast on null.
        cardComposeViewModel.getAppointCardInfoBean().observe(this, bean -> {
            if (bean != null) {
                tvRate.setText(bean.getNextRate() + "%概率");
                tvRate.setVisibility(View.VISIBLE);
                tvName.setText(bean.getName());
            } else {
                ToastUtil.showAtCenter("获取图鉴信息失败");
            }
        });
        // The response's card count is copied into the field bean, so later slot taps and the
        // compose check see it. initCardView then fills the new slots, and the refresh event lets
        // other lists reload their counts.
        cardComposeViewModel.getAppointCardBean().observe(this, bean -> {
            this.bean.setCount(bean.getCardCount());
            initCardView();
            EventBusHelper.post(new CardComposeRefreshCardListEvent());
        });
        // Only the exact success string shows the overlay and starts the animation. Any other
        // string, including null, goes to a toast.
        cardComposeViewModel.getComposeResult().observe(this, s -> {
            if (s != null && s.equals("合成成功")) {
                clSvga.setVisibility(View.VISIBLE);
                runSvga();
            } else {
                ToastUtil.showAtCenter(s);
            }
        });
    }

    /**
     * Decodes the asset named by svgaName and plays it once in svgaImageView. When playback
     * finishes, it opens the record page, hides the overlay and the top panel, and posts a refresh
     * event. Decode errors and the play callback are left empty.
     */
    private void runSvga() {
        ThreadHelper.runOnUiThread(() -> {
            //加载assets的svga
            SVGAParser parser = new SVGAParser(this);
            parser.decodeFromAssets(svgaName, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                    // The drawable is built with an empty SVGADynamicEntity, so the animation
                    // plays with no replaced images or text.
                    if (svgaImageView != null) {
                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                        svgaImageView.setVisibility(View.VISIBLE);
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                        svgaImageView.setImageDrawable(drawable);
                        svgaImageView.setLoops(1);
                        svgaImageView.startAnimation();
                        svgaImageView.setCallback(new SimpleSVGACallback() {
                            @Override
                            public void onFinished() {
                                super.onFinished();
                                toLinkPageNormal(CardComposeRecordActivity.class);
                                clSvga.setVisibility(View.GONE);
                                // Hiding the top panel here means the next
                                // CardComposeProductUiEvent finds it hidden, shows it again and
                                // may restart the guide.
                                clCardTop.setVisibility(View.GONE);
                                EventBusHelper.post(new CardComposeRefreshCardListEvent());
                            }
                        });
                    }
                }

                @Override
                public void onError() {
                }
            }, list -> {
            });
        });
    }

    /**
     * First of three chained guide steps: item list, then the first slot, then the confirm button.
     * Each step starts the next from onDismiss with a click sound, and only the last one sets the
     * SpGuide flag, so the flag is written after all three are dismissed.
     */
    private void showCardItemGuide(RecyclerView recyclerView) {
        ComponentHelp.setOnComponent(this, recyclerView, new GuideCardItemComponent(), new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                showCardDrawGuide();
                MediaPlayerUtil.playMusic(CardComposeActivity.this, R.raw.click);
            }
        });
    }

    /**
     * Points at the first slot, the one that draws a fragment while the count is zero.
     */
    private void showCardDrawGuide() {
        ComponentHelp.setOnComponent(this, cardOne, new GuideCardDrawOneComponent(), new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                showCardBuildGuide();
                MediaPlayerUtil.playMusic(CardComposeActivity.this, R.raw.click);
            }
        });
    }

    /**
     * Reuses GuideCardDrawOneComponent for the confirm button. Its dismissal sets the flag that
     * stops onChangeCardComposeUi from starting the chain again.
     */
    private void showCardBuildGuide() {
        ComponentHelp.setOnComponent(this, tvConfirm, new GuideCardDrawOneComponent(), new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                SpGuide.setGuideCardOpen(true);
                MediaPlayerUtil.playMusic(CardComposeActivity.this, R.raw.click);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchPage(ToGetLuckEvent event) {
        finish();
    }

    /**
     * Builds the vertical tab list and the ViewPager2 pages from the same list, so tab and page
     * positions match. Returns early on a null or empty list. A tab click moves the page, and a
     * page change checks the tab, so both stay in step.
     */
    private void setViewPager(List<CardComposeType> mTypeList) {
        if (mTypeList == null || mTypeList.size() == 0) {
            return;
        }
        mRvTab.setLayoutManager(new LinearLayoutManager(this));
        IndexVerticalTabAdapter indexVerticalTabAdapter = new IndexVerticalTabAdapter(mTypeList);
        mRvTab.setAdapter(indexVerticalTabAdapter);
        // An offscreen limit equal to the page count keeps every type page alive once created.
        viewPager2.setOffscreenPageLimit(mTypeList.size());
        // Swiping is disabled, so pages change only through tab clicks.
        viewPager2.setUserInputEnabled(false);//禁止滑动
        viewPager2.setAdapter(new CardComposeTabAdapter(this, mTypeList, false));//设置适配器
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                indexVerticalTabAdapter.setCheck(position);
                // The scroll is posted to run later on the UI thread, and it is skipped if mRvTab
                // is null by then.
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
        indexVerticalTabAdapter.setOnItemClickListener((adapter, view, position) -> {
            indexVerticalTabAdapter.setCheck(position);
            // setCurrentItem fires onPageSelected when the page actually changes, which repeats
            // the check and the scroll; when it does not change, only this listener's own check
            // and scroll run.
            viewPager2.setCurrentItem(position);
            mRvTab.post(new Runnable() {
                @Override
                public void run() {
                    if (mRvTab != null) {
                        mRvTab.smoothScrollToPosition(position);
                    }
                }
            });
        });
    }

}
