// Stand-in for the skeleton-screen library's entry point.
package com.ethanhua.skeleton;

import android.view.View;

public class Skeleton {
    /** Starts a skeleton screen that will stand in the place of view. */
    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
