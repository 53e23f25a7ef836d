/*
 * Binds one drawn card into a list row. It loads the picture, picks the card background from the
 * quality, and shows the name. Unlike the compose adapter, it shows no count and no grey state.
 */
package com.pritania.core.card_compose.adpater;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.core.card_compose.bean.CardComposeDrawCardBean;
import com.pritania.util.ImageUtils;

public class CardComposeTenAdapter extends BaseQuickAdapter<CardComposeDrawCardBean, BaseViewHolder> implements LoadMoreModule {

    public CardComposeTenAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CardComposeDrawCardBean item) {

        ImageView ivBg  = holder.getView(R.id.iv_bg);//背景
        TextView tvCardName = holder.getView(R.id.tv_card_name);
        ImageView ivProduct = holder.getView(R.id.iv_product);
        ImageUtils.loadImgByUrl(ivProduct, item.getPicture());
        // Quality 1 maps to the r background, 3 to sr, and every other value to ssr. For example,
        // quality 2 or 5 gets the ssr background.
        switch (item.getCardQuality()) {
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

        tvCardName.setText(item.getName());


    }
}
