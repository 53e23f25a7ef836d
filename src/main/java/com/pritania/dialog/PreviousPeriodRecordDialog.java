/*
 * Shows a record dialog with a caller-given title and one of two bodies, chosen by a source code,
 * and fills an ad slot through InfoFlowAdHelper. The constructor stores from and title. onCreate
 * sets the style, onCreateView inflates the layout and calls initView, and onStart stretches the
 * window to full width. onDestroy empties the ad container that initView looked up and stored.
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
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ImageUtils;

public class PreviousPeriodRecordDialog extends DialogFragment {

    /**
     * Selects the body: 1 shows a remotely loaded image in place of the text block, and any other
     * value, including the default 0, shows the text.
     */
    private int from;
    private String title;
    private FrameLayout adView;

    public PreviousPeriodRecordDialog() {
    }

    public PreviousPeriodRecordDialog(int from, String title) {
        this.from = from;
        this.title = title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_previous_period_record, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ImageView ivBack = view.findViewById(R.id.iv_back);
        TextView tvContent0 = view.findViewById(R.id.tv_content_0);
        ImageView ivGift = view.findViewById(R.id.iv_gift);
        TextView ivTitle = view.findViewById(R.id.iv_title);
        ivTitle.setText(title);

        // The image and the text block are toggled as a pair, so exactly one of them is visible.
        if(from == 1) {
            tvContent0.setVisibility(View.GONE);
            ivGift.setVisibility(View.VISIBLE);
            ImageUtils.loadImgByUrl(ivGift, "http://cdn.example/kxzh/static/kxzh/dice/fe82b802796d4800b2fe414aef83bafd.png");
        } else {
            tvContent0.setVisibility(View.VISIBLE);
            ivGift.setVisibility(View.GONE);
        }

        // Kept as a field so onDestroy can reach the same container the ad was placed in.
        adView = view.findViewById(R.id.view_ad);

        ivBack.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        // Asks the helper to fill adView, passing the activity and the fixed slot value 5 as
        // given.
        InfoFlowAdHelper.initAd(getActivity(), 5, adView);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the window to be centred, dimmed by 0.8 and as wide as the display in pixels, after
        // the dialog window has been created.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the views added to the ad container; adView is assigned only in initView, so
        // this depends on onCreateView having run.
        adView.removeAllViews();
    }

    public interface Listener {

        void onConfirm();

        void onCancel();
    }
}
