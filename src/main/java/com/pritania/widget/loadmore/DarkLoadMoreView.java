/*
 * Supplies the load-more footer for a list adapter: one inflated layout whose four child views
 * stand for the loading, complete, end and failed states.
 */
package com.pritania.widget.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;

/**
 * 列表加载更多的底部视图：加载中 / 加载完成 / 没有更多 / 加载失败
 */
public class DarkLoadMoreView extends BaseLoadMoreView {
    @NonNull
    @Override
    public View getRootView(@NonNull ViewGroup parent) {
        // With attachToRoot false the layout uses parent only for its layout params, and the
        // adapter adds the view itself.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_dark_load_more, parent, false);
    }

    @NonNull
    @Override
    public View getLoadingView(@NonNull BaseViewHolder holder) {
        // Each getter looks up one child of the root layout by id through the holder, so these ids
        // must exist in view_dark_load_more.
        return holder.getView(R.id.dark_load_more_loading);
    }

    @NonNull
    @Override
    public View getLoadComplete(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.dark_load_more_complete);
    }

    @NonNull
    @Override
    public View getLoadEndView(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.dark_load_more_end);
    }

    @NonNull
    @Override
    public View getLoadFailView(@NonNull BaseViewHolder holder) {
        return holder.getView(R.id.dark_load_more_fail);
    }
}
