// Stand-in for the skeleton-screen library's ViewSkeletonScreen: swaps a placeholder layout in
// for the target view (same parent, index and LayoutParams) and back. No shimmer is drawn.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

public class ViewSkeletonScreen implements SkeletonScreen {
    private final View target;
    private final View skeleton;

    private ViewSkeletonScreen(View target, int layout) {
        this.target = target;
        ViewGroup parent = (ViewGroup) target.getParent();
        skeleton = LayoutInflater.from(target.getContext()).inflate(layout, parent, false);
        int index = parent.indexOfChild(target);
        parent.removeViewAt(index);
        parent.addView(skeleton, index, target.getLayoutParams());
    }

    @Override
    public void hide() {
        ViewGroup parent = (ViewGroup) skeleton.getParent();
        if (parent == null) return;
        int index = parent.indexOfChild(skeleton);
        parent.removeViewAt(index);
        parent.addView(target, index, skeleton.getLayoutParams());
    }

    public static class Builder {
        private final View target;
        private int layout;

        Builder(View target) {
            this.target = target;
        }

        public Builder load(@LayoutRes int layout) {
            this.layout = layout;
            return this;
        }

        /** Shimmer is not drawn by this stand-in (callers pass false). */
        public Builder shimmer(boolean shimmer) {
            return this;
        }

        /** Shows the skeleton now. */
        public SkeletonScreen show() {
            return new ViewSkeletonScreen(target, layout);
        }
    }
}
