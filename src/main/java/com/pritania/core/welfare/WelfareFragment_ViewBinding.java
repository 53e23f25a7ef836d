/*
 * Fills WelfareFragment's bound view fields from an inflated layout and wires the reload button to
 * its onclick method through a listener that ignores rapid repeat clicks. unbind clears those
 * fields and the listener so the fragment keeps no view references afterwards.
 */
package com.pritania.core.welfare;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritania.R;

public class WelfareFragment_ViewBinding implements Unbinder {
    private WelfareFragment target;

    private View tvReloadView;

    public WelfareFragment_ViewBinding(WelfareFragment target, View source) {
        this.target = target;

        target.mRvWelfare = Utils.findRequiredViewAsType(source, R.id.rv_welfare, "field 'mRvWelfare'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mLl404 = Utils.findRequiredViewAsType(source, R.id.ll_404, "field 'mLl404'", LinearLayout.class);
        target.mViewSkeleton = Utils.findRequiredView(source, R.id.v_skeleton, "field 'mViewSkeleton'");
        View view;
        // Each lookup throws if the id is missing from the layout; the description string names
        // the field or method in that error.
        view = Utils.findRequiredView(source, R.id.tv_reload, "method 'onclick'");
        tvReloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        WelfareFragment target = this.target;
        // A second unbind call throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvWelfare = null;
        target.mRefreshLayout = null;
        target.mLl404 = null;
        target.mViewSkeleton = null;

        // Removing the listener drops its captured reference to the fragment.
        tvReloadView.setOnClickListener(null);
        tvReloadView = null;
    }
}
