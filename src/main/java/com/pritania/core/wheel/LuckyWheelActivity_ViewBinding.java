/*
 * Fills LuckyWheelActivity's view fields by looking up each id in a source view, and unbind sets
 * them back to null; the activity's null checks on mLuckyWheel and mTvTimes depend on that
 * clearing.
 */
package com.pritania.core.wheel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pritania.R;
import com.pritania.widget.luckywheel.LuckyWheelLayout;

public class LuckyWheelActivity_ViewBinding implements Unbinder {
    private LuckyWheelActivity target;

    public LuckyWheelActivity_ViewBinding(LuckyWheelActivity target) {
        // Without an explicit source, the activity's window decor view is searched, so the content
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public LuckyWheelActivity_ViewBinding(LuckyWheelActivity target, View source) {
        this.target = target;

        // Each lookup is required: Butter Knife throws if the id is missing or has a different
        // view type, and the field name appears in the message.
        target.mLuckyWheel = Utils.findRequiredViewAsType(source, R.id.lucky_wheel, "field 'mLuckyWheel'", LuckyWheelLayout.class);
        target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'mTvTimes'", TextView.class);
        target.mFlAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlAd'", FrameLayout.class);
        target.rlAddTime = Utils.findRequiredViewAsType(source, R.id.rl_add_time, "field 'rlAddTime'", RelativeLayout.class);
        target.mTvGoRotate = Utils.findRequiredViewAsType(source, R.id.tv_rotate, "field 'mTvGoRotate'", TextView.class);
    }

    @Override
    public void unbind() {
        LuckyWheelActivity target = this.target;
        // A second unbind fails at once because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLuckyWheel = null;
        target.mTvTimes = null;
        target.mFlAd = null;
        target.rlAddTime = null;
        target.mTvGoRotate = null;
    }
}
