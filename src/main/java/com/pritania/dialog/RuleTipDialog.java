/*
 * Shows a title and a body text, either inside a scroll view or in a separate text view. Back and
 * confirm buttons both close it, and an ad slot sits below. It saves title, content and isRule
 * into the instance state and reads them back in onCreate, so a dialog recreated through the
 * no-argument constructor keeps its text. onCreateView inflates the layout and calls initView,
 * which relies on onCreate having restored the fields first, and onStart stretches the window to
 * full width.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;

public class RuleTipDialog extends DialogFragment {

    private String title;
    private String content;
    /**
     * true shows the scroll view and hides tvShowOnline; false does the reverse.
     */
    private boolean isRule = false;

    public RuleTipDialog() {
    }

    public RuleTipDialog(String title, String content, boolean isRule) {
        this.title = title;
        this.content = content;
        this.isRule = isRule;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        // A non-null bundle means the fragment is being recreated, so the values written by
        // onSaveInstanceState replace the fields, which are null or false after the no-argument
        // constructor.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            content = savedInstanceState.getString("content");
            isRule = savedInstanceState.getBoolean("isRule");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate, or the restored fields come back
        // null or false.
        outState.putString("title", title);
        outState.putString("content", content);
        outState.putBoolean("isRule", isRule);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_rule_tip, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView btnConfirm = view.findViewById(R.id.btn_confirm);
        ImageView ivBack = view.findViewById(R.id.iv_back);
        FrameLayout flAd = view.findViewById(R.id.fl_ad);
        TextView tvShowOnline = view.findViewById(R.id.tv_show_online);
        NestedScrollView nsMain = view.findViewById(R.id.ns_main);

        if (isRule) {
            nsMain.setVisibility(View.VISIBLE);
            tvShowOnline.setVisibility(View.GONE);
        } else {
            // INVISIBLE rather than GONE keeps the scroll view's space in the layout while
            // tvShowOnline shows the text.
            nsMain.setVisibility(View.INVISIBLE);
            tvShowOnline.setVisibility(View.VISIBLE);
        }

        ivBack.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }
        });
        // The confirm button does the same as the back arrow; neither reports a choice back to a
        // caller.
        btnConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                dismissAllowingStateLoss();
            }
        });

        // Both text views get the content, so whichever one isRule made visible already holds it.
        tvContent.setText(content);
        tvShowOnline.setText(content);
        tvTitle.setText(title);

        // Asks the helper to fill flAd, passing the activity and the fixed slot value 6 as given.
        InfoFlowAdHelper.initAd(getActivity(), 6, flAd);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs after the dialog window exists: it centres the window, dims the background by 0.8
        // and sets the width to the display's pixel width from the activity's default display.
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
