/*
 * Displays one compose outcome as a dialog whose content comes entirely from constructor arguments
 * held in fields: title, card image over a rarity background, card name, tip and button text. The
 * empty constructor leaves every field null or 0, so such an instance shows blank text and the SSR
 * background.
 */
package com.pritania.core.card_compose.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.event.base.EventBusHelper;

/**
 * Outcome of a received compose: the card, a tip and one button that closes the dialog and posts
 * the given event (success: SuceessCardEvent, fail: ToGetLuckEvent).
 */
public class CardComposeResultDialog extends DialogFragment {

    private String title;
    private String picture;
    private String name;
    private int cardQuality;
    private String tip;
    private String button;
    private Object event;

    public CardComposeResultDialog() {
    }

    public CardComposeResultDialog(String title, String picture, String name, int cardQuality, String tip, String button, Object event) {
        this.title = title;
        this.picture = picture;
        this.name = name;
        this.cardQuality = cardQuality;
        this.tip = tip;
        this.button = button;
        this.event = event;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because DialogFragment applies it when it builds the
        // dialog, and that happens before onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window background is made transparent so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_card_compose_result, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ImageView ivProduct = view.findViewById(R.id.iv_product);
        ImageUtils.loadImgByUrl(ivProduct, picture);
        ImageView ivBg = view.findViewById(R.id.iv_bg);
        // Quality 1 gives the R background, 3 the SR one, and any other value, 4 or 0 included,
        // the SSR one.
        switch (cardQuality) {
            case 1:
                ivBg.setImageResource(R.mipmap.ic_card_goods_bg_r);
                break;
            case 3:
                ivBg.setImageResource(R.mipmap.ic_card_goods_bg_sr);
                break;
            default:
                ivBg.setImageResource(R.mipmap.ic_card_goods_bg_ssr);
                break;
        }
        ((TextView) view.findViewById(R.id.tv_card_name)).setText(name);
        ((TextView) view.findViewById(R.id.tv_tip)).setText(tip);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setText(button);
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // dismissAllowingStateLoss still closes the dialog after the host has saved its
                // state, where dismiss would throw; the event is posted after the dismissal is
                // requested.
                dismissAllowingStateLoss();
                EventBusHelper.post(event);
            }
        });
        return view;
    }
}
