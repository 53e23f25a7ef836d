/*
 * Shows the result of a larger draw. An SVGA animation from draw_card_five_ten.svga plays once,
 * and a grid of every drawn card then takes its place. onCreateView binds the views and dismisses
 * when there are no beans; otherwise it starts the animation, wires the confirm button and fills
 * CardComposeTenAdapter with beans. When the animation finishes, its callback hides the player,
 * reveals the card panel and confirm button, and loads an ad into flAd. onStart stretches the
 * window to the screen width.
 */
package com.pritania.core.card_compose.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.core.card_compose.adpater.CardComposeTenAdapter;
import com.pritania.core.card_compose.bean.CardComposeDrawCardBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.SimpleSVGACallback;
import com.sw.basiclib.utils.ThreadHelper;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.List;

public class CardComposeDrawCardTenDialog extends DialogFragment {


    /**
     * All drawn cards, handed whole to the adapter. Unlike the five-card dialog, any non-empty
     * size is accepted.
     */
    private List<CardComposeDrawCardBean> beans;
    SVGAImageView svgaShow;
    TextView tvConfirm;
    private RecyclerView rvCard;
    private ImageView ivBack;
    FrameLayout flAd;
    private CardComposeTenAdapter cardAdapter;
    /**
     * Panel holding the card grid. It is made visible only by the animation's onFinished callback.
     */
    ConstraintLayout clShowCard;

    public CardComposeDrawCardTenDialog(List<CardComposeDrawCardBean> beans) {
        this.beans = beans;
    }

    /**
     * Used when the framework recreates the fragment. beans stays null, so onCreateView dismisses.
     */
    public CardComposeDrawCardTenDialog() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置DialogFragment的style
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_card_compose_draw_card_ten, container, false);

        svgaShow = view.findViewById(R.id.svga_dialog_result_bg);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        flAd = view.findViewById(R.id.fl_ad);
        clShowCard = view.findViewById(R.id.cl_show_card);

        rvCard = view.findViewById(R.id.rv_product);

        // The adapter is built before the beans check but attached to rvCard only on the non-empty
        // path.
        cardAdapter = new CardComposeTenAdapter(R.layout.item_card_compose_ten);
        if (beans == null || beans.isEmpty()) {
            dismissAllowingStateLoss();
            return view;
        }
        // These run after the beans check, so a dialog that dismisses plays no animation.
        initSvgaData();
        initListen();

        // Fewer than five cards use three columns and otherwise five. For example, 4 cards fill
        // two rows (3 + 1), and 10 cards fill two rows of 5.
        if (beans.size()<5){
            rvCard.setLayoutManager(new GridLayoutManager(getContext(), 3));
        }else {
            rvCard.setLayoutManager(new GridLayoutManager(getContext(), 5));
        }

        rvCard.setAdapter(cardAdapter);
        cardAdapter.setList(beans);
        return view;
    }


    private void initSvgaData() {
        // The worker thread only posts the parse to the UI thread. Any exception thrown while
        // posting is caught and printed below.
        new Thread(() -> {
            try {

                ThreadHelper.runOnUiThread(() -> {
                    SVGAParser parser = new SVGAParser(getActivity());
                    parser.decodeFromAssets("draw_card_five_ten.svga"/*地址，放在assets目录下*/, new SVGAParser.ParseCompletion() {
                        @Override
                        final public void onComplete(@org.jetbrains.annotations.Nullable SVGAVideoEntity svgaVideoEntity) {
                            if (svgaShow != null) {
                                // No layers are replaced, so the asset plays exactly as stored.
                                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                svgaShow.setVisibility(View.VISIBLE);
                                // 设置动画资源和动态内容
                                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                                svgaShow.setImageDrawable(drawable);
                                svgaShow.setLoops(1);
                                svgaShow.startAnimation();
                                // 动画播完后显示卡片列表和广告
                                svgaShow.setCallback(new SimpleSVGACallback() {
                                    @Override
                                    public void onFinished() {
                                        super.onFinished();
                                        svgaShow.setVisibility(View.GONE);
                                        clShowCard.setVisibility(View.VISIBLE);
                                        tvConfirm.setVisibility(View.VISIBLE);
                                        // getActivity is read when the animation ends, after the
                                        // dialog may already have been closed.
                                        InfoFlowAdHelper.initAd(getActivity(), 57, flAd);
                                    }
                                });
                            }
                        }

                        // On a parse error onFinished never runs, so nothing in this class makes
                        // clShowCard or tvConfirm visible.
                        @Override
                        public void onError() {
                        }
                    }, new SVGAParser.PlayCallback() {
                        @Override
                        public void onPlay(@NotNull List<? extends File> list) {

                        }
                    });
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置宽度为屏宽、居中显示。
        final Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Darkens what is behind the dialog to 90 percent.
        wlp.dimAmount = 0.9f;
        wlp.width = dm.widthPixels;
        window.setAttributes(wlp);
    }

    /**
     * Only the confirm text closes the dialog, and it becomes visible only after the animation
     * ends.
     */
    private void initListen() {
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
