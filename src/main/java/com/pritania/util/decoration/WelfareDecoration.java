/*
 * Gives every list item the same margin on all four sides.
 */
package com.pritania.util.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.util.DpAndPx;

/**
 * 福利列表两列网格的间距
 */
public class WelfareDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Each side gets 5 dp, so two neighbouring items sit 10 dp apart and the outer ones sit 5
        // dp from the edge; at density 3 that is 15 px.
        int space = DpAndPx.dip2px(parent.getContext(), 5);
        outRect.set(space, space, space, space);
    }
}
