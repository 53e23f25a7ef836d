/*
 * Wires IndexFragment to its inflated layout by looking up each view by id, storing six of them in
 * the fragment's fields, and sending clicks on tv_marquee, ll_404, tv_reload and iv_top to the
 * fragment's onclick. Click handling uses DebouncingOnClickListener. unbind reverses all of this
 * once: it clears the fields and removes the four click listeners.
 */
package com.pritania.core.index;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private IndexFragment target;

  /**
   * Views that received click listeners are kept so unbind can detach those listeners.
   */
  private View tvMarqueeView;

  private View ll404View;

  private View tvReloadView;

  private View ivTopView;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes these lookups throw, so the layout must
    // contain every id used here.
    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
    // tv_marquee is both stored in a field and wired for clicks, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_marquee, "field 'mTvMarquee' and method 'onclick'");
    target.mTvMarquee = Utils.castView(view, R.id.tv_marquee, "field 'mTvMarquee'", TextView.class);
    tvMarqueeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_404, "field 'mLl404' and method 'onclick'");
    target.mLl404 = Utils.castView(view, R.id.ll_404, "field 'mLl404'", LinearLayout.class);
    ll404View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mViewSkeleton = Utils.findRequiredView(source, R.id.v_skeleton, "field 'mViewSkeleton'");
    target.mViewSkeleton2 = Utils.findRequiredView(source, R.id.v_skeleton2, "field 'mViewSkeleton2'");
    target.mRvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'mRvTab'", RecyclerView.class);
    // tv_reload and iv_top only get click handlers; the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.tv_reload, "method 'onclick'");
    tvReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_top, "method 'onclick'");
    ivTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // A second call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTvMarquee = null;
    target.mLl404 = null;
    target.mViewSkeleton = null;
    target.mViewSkeleton2 = null;
    target.mRvTab = null;

    // Removing the listeners drops the views' references to the fragment through the click
    // handlers.
    tvMarqueeView.setOnClickListener(null);
    tvMarqueeView = null;
    ll404View.setOnClickListener(null);
    ll404View = null;
    tvReloadView.setOnClickListener(null);
    tvReloadView = null;
    ivTopView.setOnClickListener(null);
    ivTopView = null;
  }
}
