/*
 * Shows a full-width coin dialog with a title, up to two text lines, up to two images and a
 * confirm button whose icon follows the ad switch. The six inputs come from the constructor, are
 * written to the state bundle in onSaveInstanceState and are read back in onCreate, so a rebuilt
 * instance has them before onCreateView binds them. onCreateView does all view lookup and binding
 * in one pass, onStart sizes the window, and onDestroy empties the ad container. Both buttons
 * dismiss first and then notify the optional Listener.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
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
import com.pritania.util.ViewUtils;
import com.sw.basiclib.advertisement.config.AdConfig;

public class GetCoinDialog extends DialogFragment {

    /**
     * View references looked up once in onCreateView. adView is also used by onDestroy to clear
     * the ad.
     */
    private RelativeLayout rlConfirm;
    private ImageView btn_quit;
    private TextView tvTitle;
    private TextView tvContent, tvContent1;
    private TextView tv_confirm;
    private ImageView iv, iv1;
    private FrameLayout adView;

    private String title;
    private String content0;
    private String content1;
    private int img0;
    private int img1;
    private String tvConfirm;

    /**
     * Not saved with the other fields, so after a rebuild it stays null until setListener is
     * called again.
     */
    private Listener listener;

    public GetCoinDialog() {

    }

    /**
     * title, content0 and content1 must be non-null because they are read with equals and isEmpty.
     * img0 and img1 are drawable ids where 0 means none. onSaveInstanceState keeps them for a
     * rebuild through the no-argument constructor.
     */
    public GetCoinDialog(String title, String content0, String content1, int img0, int img1, String tvConfirm) {
        this.title = title;
        this.content0 = content0;
        this.content1 = content1;
        this.img0 = img0;
        this.img1 = img1;
        this.tvConfirm = tvConfirm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
        // The bundle is present only on a rebuild. Restoring here, before onCreateView, gives the
        // binding code the same values as on a first show. Missing keys give null strings and 0
        // ids.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            content0 = savedInstanceState.getString("content0");
            content1 = savedInstanceState.getString("content1");
            img0 = savedInstanceState.getInt("img0");
            img1 = savedInstanceState.getInt("img1");
            tvConfirm = savedInstanceState.getString("tvConfirm");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys written here must match those read in onCreate, or the restored values come
        // back null or 0.
        outState.putString("title", title);
        outState.putString("content0", content0);
        outState.putString("content1", content1);
        outState.putInt("img0", img0);
        outState.putInt("img1", img1);
        outState.putString("tvConfirm", tvConfirm);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_get_coin, container, false);
        rlConfirm = view.findViewById(R.id.rl_confirm);
        btn_quit = view.findViewById(R.id.iv_back);
        tvTitle = view.findViewById(R.id.tv_title);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tvContent = view.findViewById(R.id.tv_content_0);
        tvContent1 = view.findViewById(R.id.tv_content_1);
        iv = view.findViewById(R.id.iv_content_0);
        iv1 = view.findViewById(R.id.iv_content_1);
        adView = view.findViewById(R.id.view_ad);

        tvTitle.setText(title);
        // An empty first line is made INVISIBLE and so keeps its space, while an empty second line
        // is made GONE and takes none.
        if (content0.isEmpty()) {
            tvContent.setVisibility(View.INVISIBLE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            // Only the first line is parsed as HTML; the second is shown as plain text.
            tvContent.setText(Html.fromHtml(content0));
        }
        if (content1.isEmpty()) {
            tvContent1.setVisibility(View.GONE);
        } else {
            tvContent1.setVisibility(View.VISIBLE);
            tvContent1.setText(content1);
        }

        // For "not enough" titles the icon is drawn above the text instead of in its own view
        if (title.equals("金币不足") || title.equals("晶石不足")) {
            // The zeros leave the left, right and bottom slots empty, and an img0 of 0 leaves the
            // top empty too. The padding between icon and text is 40 pixels.
            tvContent.setCompoundDrawablesWithIntrinsicBounds(0, img0, 0, 0);
            tvContent.setCompoundDrawablePadding(40);
            iv.setVisibility(View.GONE);
        } else {
            // For any other title, an img0 of 0 hides the image view and any other id is shown in
            // it.
            if (img0 == 0) {
                iv.setVisibility(View.GONE);
            } else {
                iv.setVisibility(View.VISIBLE);
                iv.setImageResource(img0);
            }
        }

        // img1 follows the same rule as img0 for all titles: 0 hides the second image view.
        if (img1 == 0) {
            iv1.setVisibility(View.GONE);
        } else {
            iv1.setVisibility(View.VISIBLE);
            iv1.setImageResource(img1);
        }


        // When ads are on, the confirm label gets the ad icon on its left; otherwise any drawable
        // on it is cleared.
        if (AdConfig.OPEN_AD) {
            ViewUtils.setDrawLeft(getContext(), R.mipmap.ad_btn_black, tv_confirm);
        } else {
            ViewUtils.clearDraw(getContext(), tv_confirm);
        }
        // Set on every bind, with no empty check, so the layout's own label is always replaced.
        tv_confirm.setText(tvConfirm);


        btn_quit.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    // A failing dismiss is printed and ignored, so onCancel is still called.
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        rlConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                try {
                    // Same order as the close icon: dismiss, then onConfirm.
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });

        // Shakes the confirm area. The next line passes 5 and the container to InfoFlowAdHelper as
        // they stand.
        rlConfirm.setAnimation(AnimationUtil.shakeAnimation());
        InfoFlowAdHelper.initAd(getActivity(), 5, adView);
        return view;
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
        // Centres the window, dims what is behind it to 0.8 and sets its width to the display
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
        // Empties the ad container that onCreateView filled.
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
