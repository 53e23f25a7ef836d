/*
 * Connects a LuckyWheelFragment to its inflated view. The constructor looks up each view by id in
 * source, stores the typed ones in the fragment's fields and routes five clickable views to the
 * fragment's onclick. unbind reverses this once, nulling those fragment fields and detaching every
 * click listener. The fragment fields are written directly, so they must stay non-private and in
 * this package.
 */
package com.pritania.core.wheel;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritania.R;
import com.pritania.widget.luckywheel.LuckyWheelLayout;

public class LuckyWheelFragment_ViewBinding implements Unbinder {
  private LuckyWheelFragment target;

  /**
   * Each clickable view is kept here so unbind can detach its listener, including the three views
   * that have no matching fragment field.
   */
  private View rlAddTimeView;

  private View tvRotateView;

  private View ivRotateView;

  private View llCoinView;

  private View ivRuleView;

  @UiThread
  public LuckyWheelFragment_ViewBinding(final LuckyWheelFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type, so the layout must contain every id bound here.
    target.mLuckyWheel = Utils.findRequiredViewAsType(source, R.id.lucky_wheel, "field 'mLuckyWheel'", LuckyWheelLayout.class);
    target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'mTvTimes'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_add_time, "field 'rlAddTime' and method 'onclick'");
    target.rlAddTime = Utils.castView(view, R.id.rl_add_time, "field 'rlAddTime'", RelativeLayout.class);
    rlAddTimeView = view;
    // All clickable views funnel into target.onclick, which tells them apart by the view passed
    // in; the debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rotate, "field 'mTvGoRotate' and method 'onclick'");
    target.mTvGoRotate = Utils.castView(view, R.id.tv_rotate, "field 'mTvGoRotate'", TextView.class);
    tvRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_wish_coin_num, "field 'mTvScore'", TextView.class);
    target.ivRotateArrow = Utils.findRequiredViewAsType(source, R.id.iv_rotate_arrow_to, "field 'ivRotateArrow'", ImageView.class);
    // iv_rotate, ll_coin and iv_rule get only a click listener and no fragment field.
    view = Utils.findRequiredView(source, R.id.iv_rotate, "method 'onclick'");
    ivRotateView = view;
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
    view = Utils.findRequiredView(source, R.id.iv_rule, "method 'onclick'");
    ivRuleView = view;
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
    LuckyWheelFragment target = this.target;
    // A second unbind call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLuckyWheel = null;
    target.mTvTimes = null;
    target.rlAddTime = null;
    target.mTvGoRotate = null;
    target.mTvScore = null;
    target.ivRotateArrow = null;

    // Removing the listeners stops a surviving view from calling onclick on a fragment whose view
    // fields are now null.
    rlAddTimeView.setOnClickListener(null);
    rlAddTimeView = null;
    tvRotateView.setOnClickListener(null);
    tvRotateView = null;
    ivRotateView.setOnClickListener(null);
    ivRotateView = null;
    llCoinView.setOnClickListener(null);
    llCoinView = null;
    ivRuleView.setOnClickListener(null);
    ivRuleView = null;
  }
}
