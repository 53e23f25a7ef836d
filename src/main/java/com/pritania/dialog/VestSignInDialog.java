/*
 * The day cells are built in code from the stored sign-in count, and the confirm button's state
 * comes from three stored flags checked in a fixed order. Both buttons dismiss first and then
 * report to an optional Listener, and confirm passes the day to claim. Stored sign-in state is
 * only read here; nothing in this class writes it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.cache.SpVest;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ViewUtils;
import com.sw.basiclib.advertisement.config.AdConfig;

/**
 * 七日签到：第 1-6 天奖励金币，第 7 天选卡片；已签的天高亮。
 * 今天已签时按钮不可点，签满 7 天且卡片未领时按钮为领取卡片。
 */
public class VestSignInDialog extends DialogFragment {

    /**
     * Coins for days 1 to 6, indexed by day minus one. Day 7 shows a card instead, so the loop
     * reads only indices 0 to 5.
     */
    private static final int[] COINS = {288, 388, 488, 588, 688, 888};

    private Listener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_vest_sign_in, container, false);
        LinearLayout llDays = view.findViewById(R.id.ll_days);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        // Cells whose index is below this count are highlighted: 3 highlights days 1 to 3, and any
        // value of 7 or more highlights all seven.
        int signed = SpVest.getMaxSignIn();
        for (int i = 0; i < 7; i++) {
            TextView tvDay = new TextView(getContext());
            tvDay.setGravity(Gravity.CENTER);
            tvDay.setPadding(0, 16, 0, 16);
            tvDay.setTextSize(12);
            tvDay.setTextColor(Color.parseColor("#333333"));
            // For example, i = 2 gives 第3天 over 488金币, and i = 6 gives 第7天 over 卡片.
            tvDay.setText("第" + (i + 1) + "天\n" + (i < 6 ? COINS[i] + "金币" : "卡片"));
            tvDay.setBackgroundColor(Color.parseColor(i < signed ? "#FFE9BB" : "#F5F5F5"));
            // A zero base width with weight 1 gives the seven cells equal shares of the row. The
            // padding and margins here are raw pixels, not dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(3, 0, 3, 0);
            llDays.addView(tvDay, lp);
        }
        // Order matters: an unclaimed seven-day prize is offered even if today is already signed,
        // so in that case the button stays enabled.
        if (signed == 7 && !SpVest.getSevenDayPrizeGet()) {
            tvConfirm.setText("领取卡片");
        } else if (SpVest.isTodaySign()) {
            tvConfirm.setText("今日已签到");
            tvConfirm.setEnabled(false);
        } else if (AdConfig.OPEN_AD) {
            ViewUtils.setDrawLeft(getContext(), R.mipmap.ad_btn_black, tvConfirm);
        }
        // The back view is the only path in this dialog that calls onCancel.
        view.findViewById(R.id.iv_back).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
                if (listener != null) listener.onCancel();
            }
        });
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // The day sent is signed + 1, capped at 7: signed 3 sends 4, and signed 7 sends 7,
                // which is the claim-card case.
                dismissAllowingStateLoss();
                // type 为本次签到的天数（1-7）
                if (listener != null) listener.onConfirm(Math.min(signed + 1, 7));
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same window setup as TipDialog.onStart.
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm(int type);

        void onCancel();
    }
}
