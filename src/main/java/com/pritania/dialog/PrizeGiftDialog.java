/*
 * Shows a reward dialog that either lists drawn cards in a grid or shows a single currency amount,
 * chosen by showType. An ad slot sits below, and a confirm button closes the dialog. The
 * constructor stores showType, coinNum and the card beans; initView reads them once, after
 * inflating the layout. onStart sets the window to full display width, centred and dimmed.
 */
package com.pritania.dialog;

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

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.core.card_compose.adpater.CardComposeTenAdapter;
import com.pritania.core.card_compose.bean.CardComposeDrawCardBean;
import com.pritania.listener.OnFastClickListener;

import java.util.List;

public class PrizeGiftDialog extends DialogFragment {

    /**
     * 1 selects the card grid and 2 to 4 select currency rows that differ only in label and icon;
     * any other value leaves both views as the layout declares them.
     */
    private int showType;
    private List<CardComposeDrawCardBean> beans;
    private TextView tvTitle;
    private ImageView ivShowType;
    private TextView tvCoinNum;
    private TextView tvConfirm;
    private ConstraintLayout clCoin;
    private RecyclerView rvCard;
    private CardComposeTenAdapter cardAdapter;
    /**
     * Has two meanings by type: for type 1 it is the grid's column count, and for types 2 to 4 it
     * is the amount shown after a plus sign.
     */
    private int coinNum = 0;

    public PrizeGiftDialog() {
    }

    public PrizeGiftDialog(int showType, int coinNum, List<CardComposeDrawCardBean> beans) {
        this.showType = showType;
        this.coinNum = coinNum;
        this.beans = beans;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_prize_gift, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rvCard = view.findViewById(R.id.rv_product);
        clCoin = view.findViewById(R.id.cl_coin);
        tvTitle = view.findViewById(R.id.tv_content_0);
        ivShowType = view.findViewById(R.id.iv_content_0);
        tvCoinNum = view.findViewById(R.id.tv_content_1);
        tvConfirm = view.findViewById(R.id.tv_confirm);


        switch (showType) {
            case 1:
                // The currency block is hidden and the card list shown, so only one of the two
                // views is visible for this type.
                clCoin.setVisibility(View.GONE);
                rvCard.setVisibility(View.VISIBLE);
                // A positive coinNum sets the span count, so 5 gives five cards per row; 0 or less
                // falls back to 3 columns, since GridLayoutManager rejects a span count below 1.
                if (coinNum > 0) {
                    rvCard.setLayoutManager(new GridLayoutManager(getContext(), coinNum));
                } else {
                    rvCard.setLayoutManager(new GridLayoutManager(getContext(), 3));
                }
                cardAdapter = new CardComposeTenAdapter(R.layout.item_card_compose_ten_normal);
                rvCard.setAdapter(cardAdapter);
                // The bean list is handed to the adapter as it was passed to the constructor.
                cardAdapter.setList(beans);
                break;
            case 2:
                // Types 2 to 4 share this path: the currency block is shown, the grid hidden, and
                // only the label, icon and amount change.
                clCoin.setVisibility(View.VISIBLE);
                rvCard.setVisibility(View.GONE);
                tvTitle.setText("金币");
                ivShowType.setImageResource(R.mipmap.ic_coin);
                // The amount is string-concatenated after a plus sign, so a coinNum of 20 reads
                // "+20".
                tvCoinNum.setText("+" + coinNum);
                break;
            case 3:
                clCoin.setVisibility(View.VISIBLE);
                rvCard.setVisibility(View.GONE);
                tvTitle.setText("晶石");
                ivShowType.setImageResource(R.mipmap.ic_active);
                tvCoinNum.setText("+" + coinNum);
                break;
            case 4:
                clCoin.setVisibility(View.VISIBLE);
                rvCard.setVisibility(View.GONE);
                tvTitle.setText("幸运值");
                ivShowType.setImageResource(R.mipmap.ic_luck_tip);
                tvCoinNum.setText("+" + coinNum);
                break;
        }

        FrameLayout flAd = view.findViewById(R.id.fl_ad);

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // dismissAllowingStateLoss lets the confirm button close the dialog even after the
                // host's state has been saved.
                dismissAllowingStateLoss();
            }
        });
        // Asks the helper to fill flAd, passing the activity and the fixed slot value 6 as given.
        InfoFlowAdHelper.initAd(getActivity(), 6, flAd);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after the dialog window exists: it centres the window, dims the background by 0.8
        // and sets the width to the display's full pixel width.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;//遮罩大小
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }
}
