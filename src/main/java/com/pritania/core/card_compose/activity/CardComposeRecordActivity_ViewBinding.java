/*
 * Binds five views of CardComposeRecordActivity by id onto its fields and clears them again. The
 * one-argument constructor searches the activity's window decor view; unbind nulls every field and
 * the stored target, and a second unbind throws.
 */
package com.pritania.core.card_compose.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pritania.R;

public class CardComposeRecordActivity_ViewBinding implements Unbinder {
    private CardComposeRecordActivity target;

    public CardComposeRecordActivity_ViewBinding(CardComposeRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CardComposeRecordActivity_ViewBinding(CardComposeRecordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // its message names the field.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.vpPic = Utils.findRequiredViewAsType(source, R.id.vpPic, "field 'vpPic'", ViewPager2.class);
        target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        CardComposeRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first sends any later unbind into the exception above, and nulling the
        // fields drops the activity's references to its views.
        this.target = null;

        target.mToolbar = null;
        target.mTvTitleName = null;
        target.mTabLayout = null;
        target.vpPic = null;
        target.mFlAd = null;
    }
}
