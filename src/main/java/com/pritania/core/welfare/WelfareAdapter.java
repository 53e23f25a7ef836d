/*
 * Renders one card row per CardComposeBean: the picture loaded from its URL, the name, a
 * background chosen by card quality and a count shown against a target that depends on quality.
 * Load-more support comes from implementing LoadMoreModule.
 */
package com.pritania.core.welfare;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.util.ImageUtils;

/**
 * 周边抽卡列表
 */
public class WelfareAdapter extends BaseQuickAdapter<CardComposeBean, BaseViewHolder> implements LoadMoreModule {

    //是否从搜索页面而来
    private boolean isSearch = false;

    public WelfareAdapter(int layoutResId, boolean isSearch) {
        super(layoutResId);
        this.isSearch = isSearch;
    }

    @Override
    protected void convert(BaseViewHolder helper, CardComposeBean item) {
        ImageView ivBg = helper.getView(R.id.iv_bg);
        ImageView ivProduct = helper.getView(R.id.iv_product);
        TextView tvFragmentNum = helper.getView(R.id.tv_card_fragment_num);
        TextView tvCardName = helper.getView(R.id.tv_card_name);
        ImageUtils.loadImgByUrl(ivProduct, item.getPicture());
        //按卡牌品质设置背景和所需碎片数
        switch (item.getCardQuality()) {
            case 1:
                ivBg.setImageResource(R.mipmap.ic_card_goods_bg_r);
                tvFragmentNum.setText(item.getCount() >= 3 ? "3/3" : item.getCount() + "/3");
                break;
            case 3:
                ivBg.setImageResource(R.mipmap.ic_card_goods_bg_sr);
                tvFragmentNum.setText(item.getCount() >= 5 ? "5/5" : item.getCount() + "/5");
                break;
            default:
                ivBg.setImageResource(R.mipmap.ic_card_goods_bg_ssr);
                tvFragmentNum.setText(item.getCount() >= 8 ? "8/8" : item.getCount() + "/8");
                break;
        }
        tvCardName.setText(item.getName());
    }
}
