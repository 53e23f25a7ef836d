/*
 * Shows a dialog where the user picks a card type tab, chooses a card on that tab's page and
 * composes it, then plays a quality-specific SVGA animation before opening the compose records.
 * While the view is built, the card types are requested over HTTP. The response refills the type
 * and page lists in place and refreshes the pager adapter built over them. Confirming stores the
 * current page's chosen product in pro and asks the view model to compose it, and the view model's
 * result starts the animation for that same pro. Bitmaps load on a worker thread, and parsing and
 * playback happen on the UI thread. finishCompose closes the dialog when the animation ends or
 * when the card picture cannot load.
 */
package com.pritania.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.adapter.CardComposeCardChoicePagerAdapter;
import com.pritania.cache.SpGuide;
import com.pritania.cache.SpLevel;
import com.pritania.cache.SpVest;
import com.pritania.config.ConfigManager;
import com.pritania.core.card_compose.activity.CardComposeRecordActivity;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.card_compose.bean.CardComposeType;
import com.pritania.core.card_compose.bean.CardComposeTypeListBean;
import com.pritania.core.card_compose.model.CardComposeViewModel;
import com.pritania.entity.ApplicationBean;
import com.pritania.fragment.CardComposeCardChoiceFragment;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.SimpleSVGACallback;
import com.pritania.util.GlideRoundTransform;
import com.pritania.util.InstallAppHelper;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.ThreadHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;

/**
 皮肤兑换
 */
public class CardComposeChoiceCardDialog extends DialogFragment {

    private TabLayout tabLayout;
    private ViewPager vpChoiceSkin;
    private TextView tvGiveUp;
    /**
     * Both lists go to the adapter in initTab and are later cleared and refilled in place by
     * queryType. Index i of the type list always matches index i of the page list.
     */
    private List<CardComposeType> mTypeList = new ArrayList<>();
    private List<CardComposeCardChoiceFragment> mCardChoiceList = new ArrayList<>();
    private CardComposeCardChoicePagerAdapter skinChoicePagerAdapter;
    private CardComposeViewModel cardComposeViewModel;
    SVGAImageView svgaImageView;
    /**
     * Overwritten by initSvgaName before each animation, so this starting value only matters if no
     * compose has run.
     */
    private String svgaName="card_compose_dialog_three.svga";
    private ConstraintLayout clMainDialog;
    public CardComposeChoiceCardDialog() {
        super();
    }

    /**
     * The product taken at the most recent confirm click. The compose result observer reads it, so
     * the animation always shows the last requested card.
     */
    private CardComposeBean pro;
    /**
     * Caller code that adds bookkeeping after a compose: 1 updates level counters in
     * finishCompose, and 2 marks the seven-day prize. It is restored from the saved bundle in
     * onCreate.
     */
    int from;

    /**
     * A dialog rebuilt by the system goes through the no-argument constructor, which is why from
     * is also written to and read from the instance state.
     */
    public CardComposeChoiceCardDialog(int from) {
        this.from=from;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to be called here, before the dialog itself is created, for the theme to
        // apply.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        if (savedInstanceState != null) from = savedInstanceState.getInt("from");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("from", from);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_card_compose_choice_card, container, false);
        // The view model is scoped to this dialog, so its compose result is not shared with other
        // screens.
        cardComposeViewModel = new ViewModelProvider(this).get(CardComposeViewModel.class);
        // initView starts the type request before initTab creates the adapter. The response
        // handler calls that adapter, so the callback must not run before initTab has returned.
        initView(view);
        initTab();
        return view;
    }

    private void initTab() {
        skinChoicePagerAdapter = new CardComposeCardChoicePagerAdapter(getChildFragmentManager(), mTypeList, mCardChoiceList);
        vpChoiceSkin.setAdapter(skinChoicePagerAdapter);
        tabLayout.setupWithViewPager(vpChoiceSkin);
        // The limit is read from the list size at the moment of this call, and ViewPager treats
        // values below 1 as 1.
        vpChoiceSkin.setOffscreenPageLimit(mTypeList.size());
        vpChoiceSkin.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);
        vpChoiceSkin = view.findViewById(R.id.vp_choice_skin);
        tvGiveUp = view.findViewById(R.id.tv_give_up);
        svgaImageView = view.findViewById(R.id.svga_compose);
        clMainDialog=view.findViewById(R.id.cl_dialog_main);
        queryType();
        TextView tvChoiceCardConfirm = view.findViewById(R.id.tv_choice_card_confirm);
        tvChoiceCardConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                //兑换
                pro = skinChoicePagerAdapter.getItem(vpChoiceSkin.getCurrentItem()).getProd();
                if (pro != null) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("id", String.valueOf(pro.getId()));
                    // No result is returned here; success arrives through getComposeResultNew,
                    // observed below.
                    cardComposeViewModel.composeCardNew(data);
                } else {
                    ToastUtil.show("请选择皮肤");
                }
            }
        });
        tvGiveUp.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // dismissAllowingStateLoss avoids an exception if the click lands after the host's
                // state has been saved.
                dismissAllowingStateLoss();
            }
        });
        // Observed with the fragment itself as lifecycle owner, so updates stop once the dialog is
        // destroyed.
        cardComposeViewModel.getComposeResultNew().observe(this, s -> {
            // The sign-in's day-7 card (from 2) counts as taken once it is composed.
            if (from == 2) SpVest.setSevenDayPrizeGet(true);
            initSvgaData(pro);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the window is re-sized to the current display width, centered,
        // for example after a rotation.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    private void queryType() {
        final LoadingDialog loadingDialog=new LoadingDialog(getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        MyHttpUtil.post("app/getTJTypeNew?style=4", map).execute(new ClassCallBack<Result<CardComposeTypeListBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                ToastUtil.show(e.getMessage());
            }

            @Override
            public void onResponse(Result<CardComposeTypeListBean> response, int id) {
                loadingDialog.cancel();
                // A result code of 1 means success; any other code only shows the server message
                // and leaves the lists as they were.
                if (response.getResultCode() == 1) {
                    // Clearing first keeps a repeated response from adding duplicate tabs.
                    mTypeList.clear();
                    mCardChoiceList.clear();
                    mTypeList.addAll(response.getResultBody().getList());
                    try {
                        // move types whose app is installed to the front
                        if (InstallAppHelper.getInstalledApplicationInfo()!=null&&InstallAppHelper.getInstalledApplicationInfo().size()>0) {
                            List<CardComposeType> tempList = new ArrayList<>();
                            for (int i = mTypeList.size() - 1; i >= 0; i--) {
                                String realName = mTypeList.get(i).getRealName();
                                if (!TextUtils.isEmpty(realName)) {
                                    for (ApplicationBean temp : InstallAppHelper.getInstalledApplicationInfo()) {
                                        if (temp.getAppName().contains(realName)) {
                                            CardComposeType tempItem = mTypeList.get(i);
                                            mTypeList.remove(i);
                                            tempList.add(0, tempItem);
                                            break;
                                        }
                                    }
                                }
                                if (i == 0) mTypeList.addAll(0, tempList);
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Starting at -1 with a pre-increment gives each fragment its 0-based page
                    // position.
                    int i = -1;
                    for (CardComposeType type : mTypeList) {
                        mCardChoiceList.add(CardComposeCardChoiceFragment.newInstance(String.valueOf(type.getCardTypeId()), ++i));
                    }
                    skinChoicePagerAdapter.notifyDataSetChanged();
                    // After a reload, the pager goes back to the first tab, which is an installed
                    // app's type when any matched.
                    if (vpChoiceSkin != null) vpChoiceSkin.setCurrentItem(0);
                } else {
                    ToastUtil.show(response.getResultMsg());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Swaps the dialog body for the animation view, then loads bitmaps on a new thread, because
     * Glide's blocking submit().get() may not run on the main thread.
     */
    private void initSvgaData(CardComposeBean pro) {
        clMainDialog.setVisibility(View.GONE);
        svgaImageView.setVisibility(View.VISIBLE);
        // svgaName is set here, before the worker thread later reads it on the UI thread.
        initSvgaName(pro);
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transform(new GlideRoundTransform(8));
                bitmap = Glide.with(getActivity()).asBitmap()
                        .load(pro.getPicture()).apply(options).submit().get();

                Bitmap cardBg;
                Bitmap cardType;
                // Quality 1 and 3 get their own artwork, and any other value, for example 2 or 4,
                // gets the type4 art. This mapping must stay in step with initSvgaName.
                switch (pro.getCardQuality()) {
                    case 1:
                        cardBg = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_card_bg_type1);
                        cardType = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_card_type_tip1);
                        break;
                    case 3:
                        cardBg = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_card_bg_type3);
                        cardType = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_card_type_tip3);
                        break;
                    default:
                        cardBg = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_card_bg_type4);
                        cardType = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_card_type_tip4);
                        break;
                }
                // Copies into effectively final locals so the UI-thread lambda can capture them.
                Bitmap finalCardBg = cardBg;
                Bitmap finalCardType = cardType;
                Bitmap finalBitmap = bitmap;
                ThreadHelper.runOnUiThread(() -> {
                    new SVGAParser(getActivity()).decodeFromAssets(svgaName,
                            new SVGAParser.ParseCompletion() {
                                @Override
                                public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                                    if (svgaImageView != null) {
                                        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                        // The keys card_item, card_back and card_type must match
                                        // the image keys inside the SVGA file, or the default
                                        // frames stay visible.
                                        dynamicEntity.setDynamicImage(finalBitmap, "card_item");
                                        dynamicEntity.setDynamicImage(finalCardBg, "card_back");
                                        dynamicEntity.setDynamicImage(finalCardType, "card_type");
                                        svgaImageView.setVisibility(View.VISIBLE);
                                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                                        svgaImageView.setImageDrawable(drawable);
                                        // The animation plays once, and its end triggers
                                        // finishCompose.
                                        svgaImageView.setLoops(1);
                                        svgaImageView.startAnimation();
                                        svgaImageView.setCallback(new SimpleSVGACallback() {
                                            @Override
                                            public void onFinished() {
                                                super.onFinished();
                                                finishCompose();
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
            } catch (ExecutionException e) {
                e.printStackTrace();
                // The card is composed even when its picture fails to load, so the dialog goes
                // on as at the animation's end.
                ThreadHelper.runOnUiThread(this::finishCompose);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Ends a compose, after its animation or without it: closes the dialog and opens the records.
     */
    private void finishCompose() {
        // Only callers with from 1 reset the ten-video task flag and add to the daily gift count.
        if (from == 1) {
            SpLevel.setTenVideoTaskIsFinish(false);
            SpLevel.addShowDailyGiftCount();
        }
        dismissAllowingStateLoss();
        startActivity(new Intent(getContext(), CardComposeRecordActivity.class));
        // The guide flag is written only the first time a compose finishes.
        if (!SpGuide.isGuideMineRecordShow()){
            SpGuide.setGuideMineRecordShow(true);
        }
    }

    /**
     * Picks the animation by quality using the same cases as the bitmap switch in initSvgaData: 1
     * uses the three file, 3 the five file, and anything else the eight file.
     */
    private void initSvgaName(CardComposeBean pro) {
        switch (pro.getCardQuality()) {
            case 1:
                 svgaName="card_compose_dialog_three.svga";
                break;
            case 3:
                svgaName="card_compose_dialog_five.svga";
                break;
            default:
                svgaName="card_compose_dialog_eight.svga";
                break;
        }
    }

}
