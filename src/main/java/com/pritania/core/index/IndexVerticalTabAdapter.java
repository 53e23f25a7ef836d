/*
 * Adapter for the vertical tab list: each row shows a type's title in two stacked TextViews, and
 * the selected row shows the selected style while the others show the normal one. The fragment
 * calls setCheck from both tab taps and page changes, and the adapter redraws when the index
 * changes.
 */
package com.pritania.core.index;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.core.card_compose.bean.CardComposeType;

import java.util.List;

public class IndexVerticalTabAdapter extends BaseQuickAdapter<CardComposeType,BaseViewHolder> {

    /**
     * Index of the highlighted row; it starts at 0, so the first tab is selected before any call.
     */
    private int select;

    public IndexVerticalTabAdapter(@Nullable List<CardComposeType> data) {
        super(R.layout.item_index2_tab, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardComposeType item) {
        // A null or empty name becomes an empty title, so the row still appears.
        helper.setText(R.id.iit_title, TextUtils.isEmpty(item.getRealName()) ? "" : item.getRealName());
        helper.setText(R.id.iit_title_normal, TextUtils.isEmpty(item.getRealName()) ? "" : item.getRealName());
        TextView textViewSelect = helper.getView(R.id.iit_title);
        TextView textViewNormal = helper.getView(R.id.iit_title_normal);

        // Selection is decided by the item's position in the data, so the highlight follows
        // setCheck without the holder storing any state.
        if (select==getItemPosition(item)){
            textViewSelect.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden view's space, so row size does not
            // change when the selection moves.
            textViewNormal.setVisibility(View.INVISIBLE);

        }else {
            textViewSelect.setVisibility(View.INVISIBLE);
            textViewNormal.setVisibility(View.VISIBLE);
        }

    }
    public void setCheck(int position){
        // An unchanged position skips the full redraw.
        if (position==select){
            return;
        }
        select=position;
        // Rebinds every row so both the old and the new row change style.
        notifyDataSetChanged();
    }
}
