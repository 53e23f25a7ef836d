/*
 * Assigns SelectSkinListFragment's list, refresh layout, 404 panel and skeleton view from the
 * given root view by id, and routes taps on the reload text to onclick. unbind nulls those fields
 * and removes the click listener. The target is held between the two calls, and the reload view is
 * kept only so its listener can be removed.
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

public class SelectSkinListFragment_ViewBinding implements Unbinder {
  private SelectSkinListFragment target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View tvReloadView;

  public SelectSkinListFragment_ViewBinding(final SelectSkinListFragment target, View source) {
    this.target = target;

    View view;
    target.mRvWelfare = Utils.findRequiredViewAsType(source, R.id.rv_welfare, "field 'mRvWelfare'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLl404 = Utils.findRequiredViewAsType(source, R.id.ll_404, "field 'mLl404'", LinearLayout.class);
    target.mViewSkeleton = Utils.findRequiredView(source, R.id.v_skeleton, "field 'mViewSkeleton'");
    view = Utils.findRequiredView(source, R.id.tv_reload, "method 'onclick'");
    tvReloadView = view;
    // The debouncing wrapper drops rapid repeat taps before onclick, alongside the fragment's own
    // FastClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectSkinListFragment target = this.target;
    // Because target is cleared on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvWelfare = null;
    target.mRefreshLayout = null;
    target.mLl404 = null;
    target.mViewSkeleton = null;

    tvReloadView.setOnClickListener(null);
    tvReloadView = null;
  }
}
