/*
 * Shows a full-width, centred exchange dialog with a card image, a message and two buttons. The
 * message asks for a threshold of 100 or 250, depending on a stored count. onCreate applies the
 * style, onCreateView inflates the layout and wires it through initView, and onStart sizes the
 * window once it exists. Both buttons dismiss the dialog and then report to the Listener given to
 * setListener, if one was set.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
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
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.core.dice.SpDice;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;
import com.pritania.util.ImageUtils;

/**
 * 兑换弹窗兑换
 */
public class ExchangeNoScoreDialog extends DialogFragment {

    private int titleRes;
    private String imgUrl;
    private String name;
    /**
     * Null until setListener is called, and both button handlers check it before calling, so a
     * dialog shown without one still closes normally.
     */
    private Listener listener;

    public ExchangeNoScoreDialog() {
    }

    /**
     * The arguments are kept only in fields, not in the arguments bundle, so an instance rebuilt
     * through the no-argument constructor has a null imgUrl.
     */
    public ExchangeNoScoreDialog(int titleRes, String imgUrl, String name) {
        this.titleRes = titleRes;
        this.imgUrl = imgUrl;
        this.name = name;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run here, before DialogFragment builds its dialog, for the theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the window's own background so only the inflated layout's shape shows. The dialog
        // already exists here because DialogFragment creates it before onCreateView.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_exchange_no_score, container, false);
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

        String tips;
        // The threshold shown follows the stored count: a count of 99 shows 100, while a count of
        // 100 or more shows 250.
        if (SpDice.getLuckNumTimes() < 100) {
            tips = "为确保您是真人玩家且能顺利兑换皮肤<br>需要您的幸运值达到<font color = \"#FD4CAA\">100</font>即可兑换 ";
        } else {
            tips = "为确保您是真人玩家且能顺利兑换皮肤<br>需要您的幸运值达到<font color = \"#FD4CAA\">250</font>即可兑换 ";
        }
        // From API 24 the mode flag is passed for legacy parsing, and older versions only have the
        // one-argument form. Both render the <br> as a line break and the font tag as coloured
        // text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvName.setText(Html.fromHtml(tips, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvName.setText(Html.fromHtml(tips));
        }

        // imgUrl is the card picture.
        ImageUtils.loadImgByUrl(iv, imgUrl);

        btn_quit.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // Dismissal comes first, and any exception from it is printed and swallowed, so
                // onCancel is still delivered.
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
                // Same order as the close button: dismiss, swallow any failure, then onConfirm.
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

        // Attaches the shake animation from AnimationUtil to the whole confirm area, not only its
        // label.
        confirm.setAnimation(AnimationUtil.shakeAnimation());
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
        // Runs on every start. It keeps the background transparent, centres the window, dims what
        // is behind it to 0.8, and stretches its width to the full display width in pixels.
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
    }


    /**
     * Callbacks for the two buttons, each sent after the dialog has been asked to dismiss.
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
