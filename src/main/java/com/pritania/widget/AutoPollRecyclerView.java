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

    private boolean started;

    public void start() {
        started = true;
        removeCallbacks(poll);
        postDelayed(poll, 16);
    }

    /** Scrolls only while on screen: a step already posted must not bind items of a closed page. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(poll);
    }
}
