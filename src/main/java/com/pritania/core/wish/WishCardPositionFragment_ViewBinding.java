/*
 * Connects WishCardPositionFragment to its layout. It looks up the three required views from the
 * root view, assigns them to the fragment's fields, and sends clicks on the open-card and
 * watch-video layouts to onclick through DebouncingOnClickListener. unbind clears the fields and
 * the click listeners.
 */
package com.pritania.core.wish;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;
import com.pritania.widget.AutoPollRecyclerView;

public class WishCardPositionFragment_ViewBinding implements Unbinder {
    private WishCardPositionFragment target;

    /**
     * Kept so unbind can detach the click listeners.
     */
    private View llOpenCardView;
    private View llWatchVideoView;

    public WishCardPositionFragment_ViewBinding(final WishCardPositionFragment target, View source) {
        this.target = target;

        View view;
        target.rvGiftPool = Utils.findRequiredViewAsType(source, R.id.rv_gift_pool, "field 'rvGiftPool'", AutoPollRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_open_card, "field 'llOpenCard' and method 'onclick'");
        target.llOpenCard = Utils.castView(view, R.id.ll_open_card, "field 'llOpenCard'", LinearLayout.class);
        llOpenCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.tvWatchVideo = Utils.findRequiredViewAsType(source, R.id.tv_watch_video, "field 'tvWatchVideo'", TextView.class);
        // Only the click is bound here; the fragment has no field for this layout.
        view = Utils.findRequiredView(source, R.id.ll_watch_video, "method 'onclick'");
        llWatchVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WishCardPositionFragment target = this.target;
        // Calling unbind a second time throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvGiftPool = null;
        target.llOpenCard = null;
        target.tvWatchVideo = null;

        llOpenCardView.setOnClickListener(null);
        llOpenCardView = null;
        llWatchVideoView.setOnClickListener(null);
        llWatchVideoView = null;
    }
}
