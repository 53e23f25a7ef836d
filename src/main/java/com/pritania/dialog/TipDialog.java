/*
 * Subclasses only pass four strings to the constructor and override the two no-op hooks. The
 * DialogFragment lifecycle does the rest: onCreate picks DialogStyle, onCreateView fills
 * dialog_tip and wires the clicks, and onStart sizes the window.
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.listener.OnFastClickListener;

/**
 * 提示弹窗基类：标题、内容和按钮文字由子类给出，取消文字为 null 时不显示取消；按钮先关闭弹窗再回调
 */
public abstract class TipDialog extends DialogFragment {

    /**
     * These are final and read only in onCreateView, so the text is fixed once the subclass
     * constructor returns.
     */
    private final String title, content, confirm, cancel;

    protected TipDialog(String title, String content, String confirm, String cancel) {
        this.title = title;
        this.content = content;
        this.confirm = confirm;
        this.cancel = cancel;
    }

    /**
     * Empty by default, so a subclass that ignores a button still gets the dismiss.
     */
    protected void onConfirmClick() {
    }

    protected void onCancelClick() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background leaves only the inflated layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setText(confirm);
        // OnFastClickListener ignores a second tap within 500 ms, so a double tap cannot fire the
        // hook twice.
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // The state-loss variant lets a tap that lands after the activity has saved its
                // state still dismiss without throwing.
                dismissAllowingStateLoss();
                onConfirmClick();
            }
        });
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        // GONE takes the cancel view out of the layout and leaves it without a click listener.
        if (cancel == null) {
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setText(cancel);
            tvCancel.setOnClickListener(new OnFastClickListener() {
                @Override
                public void onViewClick(View view) {
                    dismissAllowingStateLoss();
                    onCancelClick();
                }
            });
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is centered, dimmed by 0.8 and as wide as the activity's display in pixels,
        // for example 1080 on a screen 1080 pixels wide.
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }
}
