/*
 * Pads every grid item by 4dp on each side, so neighbouring items end up 8dp apart.
 */
package com.pritania.core.card_compose.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even 4dp spacing around every cell of the record grid.
 */
public class CardComposeDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A density of 2.75 gives 11px, and the int cast drops any fraction.
        int space = (int) (4 * view.getResources().getDisplayMetrics().density);
        outRect.set(space, space, space, space);
    }
}
