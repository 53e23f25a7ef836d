/*
 * Shows a full-width reward dialog that counts the won amount up from zero beside a coin or active
 * icon, with a back button, a confirm button styled by the ad switch, and an ad container.
 * onCreateView binds the views and clicks, onStart sizes the window, and the first onResume starts
 * the count. isAnim guards the count so later resumes leave the final number in place. Confirm
 * notifies the Listener before dismissing, while back only dismisses.
 */
package com.pritania.dialog;

import android.animation.ValueAnimator;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ViewUtils;
import com.sw.basiclib.advertisement.config.AdConfig;

public class GetPrizeCoinDialog extends DialogFragment {

    /**
     * Amount counted up when isActive is false.
     */
    private double score;
    private TextView tvCoin,tvConfirm;
    private ImageView ivBack;
    private RelativeLayout confirm;
    private FrameLayout adView;

    private Listener listener;

    /**
     * Set after the first onResume so the count-up runs once per instance.
     */
    private boolean isAnim = false;

    /**
     * Amount counted up when isActive is true.
     */
    private int active;
    private boolean isActive;

    public GetPrizeCoinDialog() {
    }

    public GetPrizeCoinDialog(double score, int active, boolean isActive) {
        this.score = score;
        this.active = active;
        this.isActive = isActive;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_get_prize_coin, container, false);
        tvCoin = view.findViewById(R.id.tv_coin);
        ivBack = view.findViewById(R.id.iv_back);
        adView = view.findViewById(R.id.view_ad);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        confirm = view.findViewById(R.id.rl_confirm);
        // isActive picks both the icon above the number and, in onResume, which amount is counted.
        if (isActive) {
            tvCoin.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_active, 0, 0);
        } else {
            tvCoin.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_coin, 0, 0);
        }

        ivBack.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Back dismisses without calling any listener method.
                dismissAllowingStateLoss();
            }
        });

        if (AdConfig.OPEN_AD) {
            ViewUtils.setDrawLeft(getContext(), R.mipmap.ad_btn_black, tvConfirm);
        } else {
            // Without ads, the icon is cleared and the label is replaced with fixed text. With
            // ads, the ad icon is added and the layout's label stays.
            ViewUtils.clearDraw(getContext(), tvConfirm);
            tvConfirm.setText("确定");
        }

        confirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Here the listener runs before dismissal, with no try block around the dismissal.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismissAllowingStateLoss();
            }
        });
        InfoFlowAdHelper.initAd(getActivity(), 5, adView);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Centres the window, dims the background to 0.8 and stretches it to the full display
        // width in pixels.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics d = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.CENTER;
        p.dimAmount = 0.8f;
        p.width = d.widthPixels;
        window.setAttributes(p);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the ad views loaded into the container in onCreateView.
        adView.removeAllViews();
    }

    /**
     * Both ends are truncated to int before animating, so a score of 12.7 counts from 0 to 12 and
     * ends on "+12". Each update writes the current value with a leading plus sign.
     */
    private void runFloat(double a, double b, long duration, TextView view) {
        ValueAnimator va = ValueAnimator.ofInt((int) a , (int) b);
        va.setDuration(duration);
        va.addUpdateListener(animation -> {
            view.setText("+" + animation.getAnimatedValue().toString());
        });
        va.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isAnim is checked before starting and set after, so coming back from the background does
        // not restart the count from zero.
        if (!isAnim) {
            if (isActive) {
                runFloat(0, active, 800, tvCoin);
            } else {
                runFloat(0, score, 800, tvCoin);
            }
            isAnim = true;
        }
    }

    /**
     * 添加监听器
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        /**
         * 取消
         */
        void onCancel();

        /**
         * 确定
         */
        void onConfirm();
    }
}
