/*
 * Binds CardCompositionFragment's annotated fields to views found by id in source, and routes
 * clicks on six views to its onclick through debouncing listeners. Views with a click handler are
 * kept in fields so that unbind can remove their listeners; unbind then nulls every view field of
 * the fragment and can run only once.
 */
package com.pritania.core.card_compose.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pritania.R;

public class CardCompositionFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private CardCompositionFragment target;

  private View tvAllView;
  private View tvCardQuality4View;
  private View tvCardQuality3View;
  private View tvCardQuality1View;
  private View tvReloadView;
  private View llCardHaveView;

  public CardCompositionFragment_ViewBinding(final CardCompositionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.rvCard = Utils.findRequiredViewAsType(source, R.id.rv_welfare, "field 'rvCard'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLl404 = Utils.findRequiredViewAsType(source, R.id.ll_404, "field 'mLl404'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onclick'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, then forwards to
    // onclick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card_quality4, "field 'tvCardQuality4' and method 'onclick'");
    target.tvCardQuality4 = Utils.castView(view, R.id.tv_card_quality4, "field 'tvCardQuality4'", TextView.class);
    tvCardQuality4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card_quality3, "field 'tvCardQuality3' and method 'onclick'");
    target.tvCardQuality3 = Utils.castView(view, R.id.tv_card_quality3, "field 'tvCardQuality3'", TextView.class);
    tvCardQuality3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card_quality1, "field 'tvCardQuality1' and method 'onclick'");
    target.tvCardQuality1 = Utils.castView(view, R.id.tv_card_quality1, "field 'tvCardQuality1'", TextView.class);
    tvCardQuality1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.ivCardHave = Utils.findRequiredViewAsType(source, R.id.iv_card_have, "field 'ivCardHave'", ImageView.class);
    // The reload and owned-toggle views have no field in the fragment; only their references are
    // kept here, so unbind can remove the listeners.
    view = Utils.findRequiredView(source, R.id.tv_reload, "method 'onclick'");
    tvReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_card_have, "method 'onclick'");
    llCardHaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CardCompositionFragment target = this.target;
    // A second call fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCard = null;
    target.mRefreshLayout = null;
    target.mLl404 = null;
    target.tvAll = null;
    target.tvCardQuality4 = null;
    target.tvCardQuality3 = null;
    target.tvCardQuality1 = null;
    target.ivCardHave = null;

    // Listeners are removed so that the views no longer reference target after unbinding.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvCardQuality4View.setOnClickListener(null);
    tvCardQuality4View = null;
    tvCardQuality3View.setOnClickListener(null);
    tvCardQuality3View = null;
    tvCardQuality1View.setOnClickListener(null);
    tvCardQuality1View = null;
    tvReloadView.setOnClickListener(null);
    tvReloadView = null;
    llCardHaveView.setOnClickListener(null);
    llCardHaveView = null;
  }
}
