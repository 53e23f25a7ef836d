/*
 * Binds card entries into a selectable list and tracks one selected card. convert() sets each
 * row's product image and a background and badge chosen by card quality, then wires a click that
 * stores the tapped item in prod and rebinds every row. On that rebind each row compares its id
 * with prod, so the chosen card drops its dimming cover and all other rows keep theirs. getProd()
 * hands the choice to callers and returns null until the first tap.
 */
package com.pritania.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.R;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.ImageUtils;

public class CardComposeCardChoiceAdapter extends BaseQuickAdapter<CardComposeBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * The selected card, shared by all rows; while it is null no id can match, so every row shows
     * its cover.
     */
    private CardComposeBean prod =null;

    public CardComposeCardChoiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CardComposeBean item) {
        ImageView ivProduct = holder.getView(R.id.iv_card_product);
        ImageView ivCardBg = holder.getView(R.id.iv_card_bg);
        ImageView ivCardFragmentTip = holder.getView(R.id.iv_card_fragment_tip);
        TextView tvCardFragmentNum = holder.getView(R.id.tv_card_fragment_num);
        ImageView ivCardFragmentNum = holder.getView(R.id.iv_card_fragment_num);
        SVGAImageView svgaGift = holder.getView(R.id.svga_show_card_compose);
        View vCover = holder.getView(R.id.v_cover);
        ImageUtils.loadImgByUrl(ivProduct, item.getPicture());
        int cardQuality = item.getCardQuality();
        // Quality picks the fragment goal: 1 needs 3, 3 needs 5, and any other value, 2 included,
        // falls to the default of 8. The count is capped at the goal, so quality 1 with count 4
        // shows "3/3" and count 2 shows "2/3".
        switch (cardQuality) {
            case 1:
                ivCardBg.setImageResource(R.mipmap.ic_card_bg_type1);
                tvCardFragmentNum.setText(item.getCount()>=3?"3/3":(item.getCount()+"/3"));
                ivCardFragmentNum.setImageResource(R.mipmap.ic_card_type_tip1);
                break;
            case 3:
                ivCardBg.setImageResource(R.mipmap.ic_card_bg_type3);
                tvCardFragmentNum.setText(item.getCount()>=5?"5/5":(item.getCount()+"/5"));
                ivCardFragmentNum.setImageResource(R.mipmap.ic_card_type_tip3);
                break;
            default:
                ivCardBg.setImageResource(R.mipmap.ic_card_bg_type4);
                tvCardFragmentNum.setText(item.getCount()>=8?"8/8":(item.getCount()+"/8"));
                ivCardFragmentNum.setImageResource(R.mipmap.ic_card_type_tip4);
                break;
        }
        tvCardFragmentNum.setVisibility(View.GONE);
        ivCardFragmentTip.setVisibility(View.GONE);
        // The listener is set again on each bind so it captures this row's current item.
        // notifyDataSetChanged() is needed because both the previously selected row and the new
        // one must redraw their covers.
        holder.getView(R.id.cl_card_compose_product).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                prod = item;
                notifyDataSetChanged();
            }
        });
        if(prod!=null&&prod.getId()==item.getId()){
            vCover.setVisibility(View.GONE);
        }else {
            vCover.setVisibility(View.VISIBLE);
        }

    }

    public CardComposeBean getProd() {
        return prod;
    }
}
