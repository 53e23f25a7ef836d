/*
 * Connects a WishCardFragment to its inflated view. The constructor finds each view by id in
 * source, fills the fragment's pager, tab, score and bag fields, and routes six clickable views to
 * the fragment's onclick. unbind undoes this once, clearing those fields and listeners. The
 * fragment fields are assigned directly, so they must stay non-private and in this package.
 */
package com.pritania.core.wish;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;

public class WishCardFragment_ViewBinding implements Unbinder {
  private WishCardFragment target;

  /**
   * Every clickable view is kept so unbind can detach its listener, even the five that have no
   * field in the fragment.
   */
  private View ivCardFragmentBagView;

  private View llCoinView;

  private View ivCardFragmentComposeView;

  private View ivCardFragmentRuleView;

  private View ivLeftView;

  private View ivRightView;

  @UiThread
  public WishCardFragment_ViewBinding(final WishCardFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class, so the layout must hold all of these ids.
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager2'", ViewPager2.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_wish_coin_num, "field 'mTvScore'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_card_fragment_bag, "field 'ivCardFragmentBag' and method 'onclick'");
    // The bag view is stored both as the fragment's TextView field and here, so that unbind can
    // clear its listener.
    target.ivCardFragmentBag = Utils.castView(view, R.id.iv_card_fragment_bag, "field 'ivCardFragmentBag'", TextView.class);
    ivCardFragmentBagView = view;
    // Each listener forwards to target.onclick, which picks the action by view id; the debouncing
    // listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coin, "method 'onclick'");
    llCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_fragment_compose, "method 'onclick'");
    ivCardFragmentComposeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_fragment_rule, "method 'onclick'");
    ivCardFragmentRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onclick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onclick'");
    ivRightView = view;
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
    WishCardFragment target = this.target;
    // Calling unbind a second time throws here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager2 = null;
    target.tabLayout = null;
    target.mTvScore = null;
    target.ivCardFragmentBag = null;

    // Detaching the listeners keeps these views from calling onclick on a fragment whose bound
    // fields are now null.
    ivCardFragmentBagView.setOnClickListener(null);
    ivCardFragmentBagView = null;
    llCoinView.setOnClickListener(null);
    llCoinView = null;
    ivCardFragmentComposeView.setOnClickListener(null);
    ivCardFragmentComposeView = null;
    ivCardFragmentRuleView.setOnClickListener(null);
    ivCardFragmentRuleView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
