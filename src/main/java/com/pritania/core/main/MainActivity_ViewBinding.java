/*
 * Assigns MainActivity's pager, tab strip and cake text view by looking up their ids, and sets
 * those fields back to null on unbind.
 */
package com.pritania.core.main;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Looks views up from the window's decor view, so the content view must already be set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.tvCake = Utils.findRequiredViewAsType(source, R.id.tv_cake, "field 'tvCake'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Because target is nulled on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.tvCake = null;
  }
}
