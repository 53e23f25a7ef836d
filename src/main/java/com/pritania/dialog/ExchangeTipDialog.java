/*
 * Shows a full-width exchange tip dialog with an optional title image, a rounded picture, an HTML
 * message and a confirm label, plus an ad container filled while the view is built. Empty inputs
 * either hide their views or keep the layout's defaults, as decided in initView. onStart sizes the
 * window, and onDestroy empties the ad container that initView filled. Both buttons dismiss first
 * and then notify the optional Listener.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.pritania.util.AnimationUtil;
import com.pritania.util.ImageUtils;

/**
 * 兑换弹窗兑换
 */
public class ExchangeTipDialog extends DialogFragment {

    private int titleRes;
    private String imgUrl;
    private String name;
    private String confirmTip;
    private Listener listener;

    /**
     * Held as a field, not a local, because onDestroy must reach it to clear the ad that initView
     * loads into it.
     */
    private FrameLayout adView;

    public ExchangeTipDialog() {
    }

    /**
     * titleRes is a drawable resource id, imgUrl an image URL, name HTML text and confirmTip the
     * button label. These are kept only in fields, so a rebuild through the no-argument
     * constructor shows none of them.
     */
    public ExchangeTipDialog(int titleRes, String imgUrl, String name, String confirmTip) {
        this.titleRes = titleRes;
        this.imgUrl = imgUrl;
        this.name = name;
        this.confirmTip = confirmTip;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate because the style has to be set before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Makes the window background transparent so the layout's own shape and corners show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_exchange_tip, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView iv = view.findViewById(R.id.iv_content_1);
        TextView tvName = view.findViewById(R.id.tv_name);
        RelativeLayout confirm = view.findViewById(R.id.rl_confirm);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        ImageView btn_quit = view.findViewById(R.id.btn_quit);
        adView = view.findViewById(R.id.view_ad);
        // A positive titleRes is drawn as the background, and the text is cleared so only the image
        // shows. A titleRes of 0 leaves the layout's title as it is.
        if (titleRes > 0) {
            tvTitle.setText("");
            tvTitle.setBackgroundResource(titleRes);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            // Empty or null imgUrl hides the image view instead of loading.
            ImageUtils.loadCornersImage(iv, imgUrl, 4);
        } else {
            iv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(name)) {
            // name is parsed as HTML with the one-argument fromHtml, so tags in it are rendered
            // rather than shown as text.
            tvName.setText(Html.fromHtml(name));
        } else {
            tvName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(confirmTip)) {
            // A ".0" that ends a number is removed, so "消耗 30.0" becomes "消耗 30" and "1.05"
            // stays. An empty confirmTip keeps the layout's label.
            tvConfirm.setText(confirmTip.replaceAll("\\.0(?!\\d)", ""));
        }

        btn_quit.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // A failing dismiss is printed and ignored, so onCancel still runs.
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        confirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Same order as the close button: dismiss first, then onConfirm.
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        // The shake runs on the confirm area, which is also the click target.
        confirm.setAnimation(AnimationUtil.shakeAnimation());
        // Fills the ad container when the view is built. The 98 is passed to InfoFlowAdHelper as
        // it stands.
        InfoFlowAdHelper.initAd(getActivity(), 98, adView);
    }

    /**
     * 添加监听器
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Centres the window, dims the background to 0.8 and sets the width to the full display
        // width in pixels, read from the activity's default display.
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
        // Empties whatever the ad helper placed in the container when the fragment is destroyed.
        adView.removeAllViews();
    }


    /**
     * Each callback is sent after the dialog has been asked to dismiss.
     */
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
