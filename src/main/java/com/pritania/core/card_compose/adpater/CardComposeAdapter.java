/*
 * Binds one card-compose entry into a list row. It loads the product picture, then picks a
 * background and a fragment target from the card quality. It shows the count over that target,
 * capped at the target, and turns both images grey while the count is zero. The layout id comes
 * from the caller, and LoadMoreModule enables the base adapter's load-more support.
 */
package com.pritania.core.card_compose.adpater;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.util.ImageUtils;

public class CardComposeAdapter extends BaseQuickAdapter<CardComposeBean, BaseViewHolder> implements LoadMoreModule {

    public CardComposeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CardComposeBean item) {

        ImageView ivBg = holder.getView(R.id.iv_bg);//背景
        ImageView ivProduct = holder.getView(R.id.iv_product);
        TextView tvCardFragmentNum = holder.getView(R.id.tv_card_fragment_num);
        TextView tvCardName = holder.getView(R.id.tv_card_name);
        ImageUtils.loadImgByUrl(ivProduct, item.getPicture());
        // Quality 1 uses target 3, quality 3 uses target 5, and any other value falls to target 8.
        // A count at or above the target prints the target twice, so quality 1 with count 4 shows
        // "3/3", while count 2 shows "2/3".
        switch (item.getCardQuality()) {
            case 1:
                ivBg.setImageResource(R.mipmap.ic_card_goods_bg_r);
                if (item.getCount() >= 3) {
                    tvCardFragmentNum.setText("3/3");
                } else {
                    tvCardFragmentNum.setText(item.getCount() + "/3");
                }
                break;
            case 3:
                ivBg.setImageResource(R.mipmap.ic_card_goods_bg_sr);
                if (item.getCount() >= 5) {
                    tvCardFragmentNum.setText("5/5");
                } else {
                    tvCardFragmentNum.setText(item.getCount() + "/5");
                }
                break;
            default:
                ivBg.setImageResource(R.mipmap.ic_card_goods_bg_ssr);
                if (item.getCount() >= 8) {
                    tvCardFragmentNum.setText("8/8");
                } else {
                    tvCardFragmentNum.setText(item.getCount() + "/8");
                }
                break;
        }

        tvCardName.setText(item.getName());

        // Saturation 0 gives a grayscale filter. The else branch clears the filter because rows
        // are recycled, and a holder last bound to a zero-count item would otherwise stay grey.
        if (item.getCount() == 0) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            ivProduct.setColorFilter(filter);
            ivBg.setColorFilter(filter);
        } else {
            ivProduct.setColorFilter(null);
            ivBg.setColorFilter(null);
        }

    }
}
