// Stand-in for the skeleton-screen library's SkeletonScreen.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    /** Puts the real view back in place of the skeleton. */
    void hide();
}
