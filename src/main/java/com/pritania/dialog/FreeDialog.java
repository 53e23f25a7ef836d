/*
 * Shows a full-width dialog with an optional HTML message, a confirm label that is itself the
 * button, a close icon and an ad container. initView fills the views and wires the two clicks,
 * onStart sizes the window, and onDestroy empties the ad container. Each click dismisses the
 * dialog, then reports to the Listener from setListener if one is set.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;

public class FreeDialog extends DialogFragment {

    /**
     * Kept as a field so onDestroy can clear the ad that initView loads into it.
     */
    private FrameLayout adView;

    private String content;
    private String confirmTip;
    private Listener mListener;

    public FreeDialog() {
    }

    /**
     * content is HTML text and confirmTip is the button label. Both live only in fields, so a
     * rebuild through the no-argument constructor leaves them null, which hides the message and
     * keeps the layout's label.
     */
    public FreeDialog(String content, String confirmTip) {
        this.content = content;
        this.confirmTip = confirmTip;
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
        View view = inflater.inflate(R.layout.dialog_free, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {

        ImageView iv_free_close = view.findViewById(R.id.iv_back);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_content = view.findViewById(R.id.tv_content_0);
        adView = view.findViewById(R.id.view_ad);

        // Null or empty content hides the message view; otherwise its tags are rendered.
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(Html.fromHtml(content));
        } else {
            tv_content.setVisibility(View.GONE);
        }

        // The label is used exactly as given, with no trimming of numbers, and an empty tip keeps
        // the layout's text.
        if (!TextUtils.isEmpty(confirmTip)) {
            tv_confirm.setText(confirmTip);
        }

        iv_free_close.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    // Any exception from dismissal is printed and ignored, so onCancel is still
                    // called.
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });

        tv_confirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    // Dismiss first, then onConfirm, matching the close icon's order.
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });

        // The shake runs on the label itself, since here the TextView is the clickable confirm
        // button.
        tv_confirm.setAnimation(AnimationUtil.shakeAnimation());
        // The 5 is handed to InfoFlowAdHelper as it stands, together with the container to fill.
        InfoFlowAdHelper.initAd(getActivity(), 5, adView);
    }

    /**
     * 添加监听器
     */
    public void setListener(Listener listener) {
        this.mListener = listener;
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
        // Clears the ad views from the container when the fragment goes away.
        adView.removeAllViews();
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
