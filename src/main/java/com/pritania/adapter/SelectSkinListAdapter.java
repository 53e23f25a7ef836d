/*
 * Lists products for one outer tab and draws the checked item with a mark and a highlighted
 * background. A tap flips that item, clears every other item in this list, redraws all rows and
 * posts a SelectSkinListCheckEvent with the outer tab position, the search flag and whether
 * nothing is left checked.
 */
package com.pritania.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.entity.Product;
import com.pritania.event.SelectSkinListCheckEvent;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.List;

/**
 * 选取皮肤列表: one checked item at most; a tap toggles it and tells the other tabs' lists.
 */
public class SelectSkinListAdapter extends BaseQuickAdapter<Product, BaseViewHolder> implements LoadMoreModule {

    private final int outSideTabPos;
    private final boolean fromSearch;

    public SelectSkinListAdapter(int outSideTabPos, boolean fromSearch) {
        super(R.layout.item_select_skin);
        this.outSideTabPos = outSideTabPos;
        this.fromSearch = fromSearch;
        setOnItemClickListener((adapter, view, position) -> {
            List<Product> list = getData();
            // The new state is read before the loop clears all items; read afterwards, the tapped
            // item would always become checked.
            boolean check = !list.get(position).isChecked();
            for (Product product : list) {
                product.setChecked(false);
            }
            list.get(position).setChecked(check);
            notifyDataSetChanged();
            // !check is true exactly when the tap unchecked the item, meaning no item in this list
            // is checked now.
            EventBusHelper.post(new SelectSkinListCheckEvent(this.outSideTabPos, !check, this.fromSearch));
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, Product item) {
        ImageUtils.loadImgByUrl(helper.getView(R.id.iv_product), item.getImg());
        helper.setText(R.id.tv_name, item.getName());
        helper.setVisible(R.id.tv_checked, item.isChecked());
        helper.itemView.setBackgroundResource(item.isChecked() ? R.drawable.shape_index_tab_select : R.drawable.shape_index_tab_unselect);
    }
}
