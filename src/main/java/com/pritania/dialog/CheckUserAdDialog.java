/*
 * Shows a check dialog in which the user must watch three rewarded videos before the confirm
 * button becomes an exchange action that notifies the listener. step starts at 2 and watchAd at 0.
 * Each reward adds one to watchAd and refreshes the counter text, and reaching three sets step to
 * 3 and switches the step visuals and the button label. Both counters are saved and restored
 * across recreation, and onCreateView picks the button label from step, so a rebuilt dialog keeps
 * its progress. The scan animation's end and the next button both replace the animation panel with
 * the check panel.
 */
package com.pritania.dialog;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.SimpleSVGACallback;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ViewUtils;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.entity.SwRewardBean;

/**
 * 认证
 */
public class CheckUserAdDialog extends DialogFragment {

    private ImageView ivBack;
    private ImageView ivComplete1,ivComplete2,ivComplete3;
    private TextView tvConfirm;
    private RelativeLayout rlConfirm;
    private boolean isActive;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run here, before the dialog is created, for the theme to take effect.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        // A dialog rebuilt by the system keeps the videos already watched.
        if (savedInstanceState != null) {
            // Falls back to the field's current value when a key is missing from the bundle.
            step = savedInstanceState.getInt("step", step);
            watchAd = savedInstanceState.getInt("watchAd", watchAd);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("step", step);
        outState.putInt("watchAd", watchAd);
    }

    /**
     * Only set by the one-argument constructor. The reward ad call uses the hosting activity
     * instead, which a dialog rebuilt by the system has too.
     */
    private Context context;

    public CheckUserAdDialog() {

    }

    public CheckUserAdDialog(Context context) {
        this.context = context;
    }

    /**
     * 2 means videos are still needed and 3 means the exchange is unlocked; onCreateView and the
     * confirm click test only for 3.
     */
    private int step = 2;
    /**
     * Count of rewarded videos watched; three are needed to move step to 3.
     */
    private int watchAd = 0;
    private SVGAImageView svgaLoad1,svgaLoad2,svgaLoad3;
    private TextView tvStep2,tvStep3;
    private ConstraintLayout clHeYan,clSvga;
    private SVGAImageView svgaScan;
    private TextView tvNext;
    private boolean isAnim=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_check_user, container, false);
        ivComplete2 = view.findViewById(R.id.iv_complete2);
        svgaLoad2 = view.findViewById(R.id.svga_loading_2);
        svgaLoad3 = view.findViewById(R.id.svga_loading_3);
        rlConfirm = view.findViewById(R.id.rl_confirm);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvStep2 = view.findViewById(R.id.tv_operation_step_second);
        tvStep3 = view.findViewById(R.id.tv_operation_step_third);
        clHeYan = view.findViewById(R.id.cl_heyan);
        clSvga = view.findViewById(R.id.cl_svga);
        tvNext = view.findViewById(R.id.tv_next);
        svgaScan = view.findViewById(R.id.svga_scan);
        ivBack = view.findViewById(R.id.iv_back);
        svgaLoad2.setVisibility(View.VISIBLE);
        // Shows progress out of three, for example "(1/3)" after the first reward.
        tvStep2.setText("观看视频("+watchAd+"/3)");
        ivBack.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                CheckUserAdDialog.this.dismissAllowingStateLoss();
            }
        });
        // When the scan animation ends, the panels swap the same way as a tvNext click, so the
        // next button lets the user skip the wait.
        svgaScan.setCallback(new SimpleSVGACallback() {
            @Override
            public void onFinished() {
                super.onFinished();
                clSvga.setVisibility(View.GONE);
                clHeYan.setVisibility(View.VISIBLE);
            }
        });
        // Choosing the label from step means a dialog restored at step 3 shows the exchange label
        // with no ad icon.
        if (step==3){
            ViewUtils.setDrawLeft(getContext(),0,tvConfirm);
            tvConfirm.setText("立即兑换");
        }else {
            ViewUtils.setDrawLeft(getContext(),R.mipmap.ad_btn_black,tvConfirm);
            tvConfirm.setText("立即校验");
        }
        tvNext.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                clSvga.setVisibility(View.GONE);
                clHeYan.setVisibility(View.VISIBLE);
            }
        });
        rlConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // At step 3 the click only notifies the listener and closes the dialog; no further
                // ads are shown.
                if (step==3){
                    if (listener!=null) listener.onConfirm();
                    dismissAllowingStateLoss();
                }else {
                    // The hosting activity is used rather than the context field, so a
                    // system-rebuilt dialog can still show the ad.
                    MediaPlayerUtil.showRewardVideoAd(getActivity(),24, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward(SwRewardBean result) {
                            watchAd++;
                            tvStep2.setText("观看视频("+watchAd+"/3)");
                            // Using >= rather than == means the unlock also runs for any reward
                            // that arrives after the third.
                            if (watchAd>=3){
                                tvStep2.setTextColor(ContextCompat.getColor(getContext(),R.color.green_51B85B));
                                step=3;
                                ivComplete2.setVisibility(View.VISIBLE);
                                svgaLoad2.setVisibility(View.GONE);
                                svgaLoad3.setVisibility(View.VISIBLE);
                                // Removes the ad icon that was set as the left drawable while
                                // videos were still required.
                                tvConfirm.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                                tvConfirm.setText("立即兑换");
                                tvStep3.setTextColor(ContextCompat.getColor(getContext(),R.color.yellow_FF9100));
                            }
                        }
                    });
                }
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Centers the window at full display width and dims what lies behind it at 0.8.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The listener is a plain field that is not saved. After the system rebuilds the dialog it
     * stays null until set again, and the confirm click checks for that.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private Listener listener;
    /**
     * onConfirm is invoked when the unlocked exchange button is clicked, just before the dialog
     * dismisses itself.
     */
    public interface Listener {
        void onConfirm();
        void onCancel();
    }
}
