/*
 * Covers the activity's decor view with a full-window layer that dims everything except a padded,
 * rounded cut-out around a target view, and places the component's view next to it. show() adds
 * that view as the layer's child and attaches the layer. The layer's layout pass finds the target
 * and places the child, and its draw pass paints the dim area and an outline.
 */
package com.pritania.widget.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Highlight guide: dims the whole window except the outlined target, places the component's view
 * beside it, and goes away on any tap.
 */
public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    private final View target;
    private final Component component;
    private final OnVisibilityChangedListener listener;

    public GuideBuilder(View target, Component component, OnVisibilityChangedListener listener) {
        this.target = target;
        this.component = component;
        this.listener = listener;
    }

    public void show(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        GuideView guide = new GuideView(activity);
        guide.addView(component.getView(LayoutInflater.from(activity)),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        guide.setOnClickListener(v -> {
            decor.removeView(guide);
            if (listener != null) listener.onDismiss();
        });
        decor.addView(guide, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // onShown runs after the layer is already in the decor view, so a listener can find it
        // there.
        if (listener != null) listener.onShown();
    }

    private class GuideView extends FrameLayout {
        private final float density = getResources().getDisplayMetrics().density;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF hole = new RectF();
        private final int[] loc = new int[2];

        GuideView(Context context) {
            super(context);
            // FrameLayout skips onDraw by default; without this the dim area and the outline would
            // not be painted.
            setWillNotDraw(false);
            // Even-odd filling leaves unpainted the inner rounded rectangle where it overlaps the
            // full-window rectangle, and that gap is the cut-out.
            path.setFillType(Path.FillType.EVEN_ODD);
        }

        /** Finds the target's bounds in this view, then puts the component beside them. */
        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // Both positions are in window coordinates, so subtracting this layer's own origin
            // gives the target's place inside the layer.
            getLocationInWindow(loc);
            int x0 = loc[0];
            int y0 = loc[1];
            target.getLocationInWindow(loc);
            // The hole reaches 4 dp past the target on every side.
            float pad = 4 * density;
            hole.set(loc[0] - x0 - pad, loc[1] - y0 - pad,
                    loc[0] - x0 + target.getWidth() + pad, loc[1] - y0 + target.getHeight() + pad);
            View child = getChildAt(0);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int anchor = component.getAnchor();
            int fit = component.getFitPosition();
            // FIT_START lines up the left edges, FIT_END the right edges, and any other value
            // centres the child; e.g. a hole from 100 to 300 and a child 80 px wide give 100, 220
            // or 160.
            float along = fit == Component.FIT_START ? hole.left : fit == Component.FIT_END ? hole.right - w : (hole.left + hole.right - w) / 2;
            float x;
            float y;
            switch (anchor) {
                case Component.ANCHOR_TOP:
                    x = along;
                    y = hole.top - h;
                    break;
                case Component.ANCHOR_BOTTOM:
                    x = along;
                    y = hole.bottom;
                    break;
                // Any anchor other than top or bottom, ANCHOR_OVER included, centres the child
                // vertically on the hole.
                default:
                    x = along;
                    y = hole.centerY() - h / 2f;
                    break;
            }
            // Kept inside the window so the hint stays readable.
            int cx = (int) Math.max(0, Math.min(x + component.getXOffset() * density, getWidth() - w));
            // Offsets are converted from dp to px before the clamp, and a child larger than the
            // layer ends up at 0; e.g. x 1000 with w 200 in a layer 1080 px wide becomes 880.
            int cy = (int) Math.max(0, Math.min(y + component.getYOffset() * density, getHeight() - h));
            // Only the first child is placed; FrameLayout's own layout pass is not run.
            child.layout(cx, cy, cx + w, cy + h);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float r = 8 * density;
            path.reset();
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.addRoundRect(hole, r, r, Path.Direction.CW);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xB3000000);
            canvas.drawPath(path, paint);
            // The same paint then strokes a white 2 dp outline along the hole's edge, with the
            // same 8 dp corners.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            paint.setColor(Color.WHITE);
            canvas.drawRoundRect(hole, r, r, paint);
        }
    }
}
