package com.pritania.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that keeps scrolling slowly by itself once start() is called.
 */
public class AutoPollRecyclerView extends RecyclerView {

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            scrollBy(2, 2);
            postDelayed(this, 16);
        }
    };

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        removeCallbacks(poll);
        postDelayed(poll, 16);
    }
}
