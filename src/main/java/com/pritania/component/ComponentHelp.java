package com.pritania.component;

import android.app.Activity;
import android.view.View;

import com.pritania.widget.guideview.Component;
import com.pritania.widget.guideview.GuideBuilder;

/**
 * Shows a guide component over the target view of the activity.
 */
public class ComponentHelp {

    public static void setOnComponent(Activity activity, View target, Component component, GuideBuilder.OnVisibilityChangedListener listener) {
        new GuideBuilder(target, component, listener).show(activity);
    }
}
