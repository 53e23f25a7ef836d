/*
 * Shows a looping strip of gift-pool cards. The item count is reported as Integer.MAX_VALUE and
 * each position maps back into the data by remainder, so scrolling never reaches an end. Each row
 * inflates item_card_gift_pool and shows one card's picture and name.
 */
package com.pritania.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.util.ImageUtils;

import java.util.List;

public class CardComposePoolAdapter extends RecyclerView.Adapter<CardComposePoolAdapter.BaseViewHolder> {

    /**
     * Kept by reference, so later changes to the caller's list show up after the next rebind.
     */
    private final List<CardComposeBean> mData;


    public CardComposePoolAdapter(List<CardComposeBean> mData) {
        this.mData = mData;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_gift_pool, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Wraps the position into the list: with 4 entries, position 9 binds entry 9 % 4 = 1. An
        // empty list makes the remainder divide by zero, so the list must hold at least one card.
        CardComposeBean bean = mData.get(position % mData.size());
        ImageUtils.loadImgByUrl(holder.ivGiftItem, bean.getPicture());
        holder.tvName.setText(bean.getName());
    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        ImageView ivGiftItem;
        TextView tvName;

        public BaseViewHolder(View itemView) {
            super(itemView);
            ivGiftItem = itemView.findViewById(R.id.iv_gift_pool_item);
            tvName = itemView.findViewById(R.id.tv_name);

        }
    }


}
