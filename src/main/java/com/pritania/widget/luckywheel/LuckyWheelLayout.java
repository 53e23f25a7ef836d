/*
 * Turns a drawn six-sector wheel by animating the wheel image's rotation with a ValueAnimator.
 * startRotate spins it without end and arms a 10 s timeout. startDrawALottery cancels both and
 * runs a 3 s slowing turn to the chosen sector, then reports rotateEnd. Each start first goes
 * through stopAnimator, so only one animator runs at a time, and every frame sets the rotation and
 * passes the frame to rotating.
 */
package com.pritania.widget.luckywheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.pritania.R;

/**
 * Wheel of six sectors numbered 1-6 (sector 1 under the top pointer at rest), drawn on an image
 * that turns under the layout's XML children. startRotate spins freely; startDrawALottery brings
 * the wheel to rest on a sector.
 */
public class LuckyWheelLayout extends FrameLayout {

    private static final int SECTORS = 6;
    private static final long SPIN_ROUND_MS = 500L;
    private static final long STOP_MS = 3000L;
    /** A free spin with no drawn sector after this long ends with rotateTimeout. */
    private static final long TIMEOUT_MS = 10000L;

    private final ImageView mWheel;
    private ValueAnimator mAnimator;
    private RotateImageListener mListener;

    /**
     * startRotate posts this and both starts remove it, so it fires only if no draw follows within
     * TIMEOUT_MS; the wheel stays at whatever angle it had reached.
     */
    private final Runnable mTimeout = () -> {
        stopAnimator();
        if (mListener != null) {
            mListener.rotateTimeout();
        }
    };

    public LuckyWheelLayout(Context context) {
        this(context, null);
    }

    public LuckyWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWheel = new ImageView(context);
        mWheel.setImageDrawable(new WheelDrawable(context));
        // The wheel is added in the constructor, before any children inflated from XML, so those
        // children draw on top of it.
        addView(mWheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRotateListener(RotateImageListener listener) {
        mListener = listener;
    }

    public void startRotate() {
        stopAnimator();
        // Removing the pending timeout first makes each call restart the full 10 s window.
        removeCallbacks(mTimeout);
        float from = mWheel.getRotation() % 360;
        mAnimator = newAnimator(from, from + 360, SPIN_ROUND_MS);
        mAnimator.setInterpolator(new LinearInterpolator());
        // One turn from the current angle, taken mod 360, repeats forever at linear speed, which
        // is 720 degrees a second.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.start();
        postDelayed(mTimeout, TIMEOUT_MS);
    }

    /**
     * Turns a few more rounds, slowing down, and stops with the given sector under the pointer.
     */
    public void startDrawALottery(int position) {
        removeCallbacks(mTimeout);
        stopAnimator();
        if (mListener != null) {
            mListener.beforeDrawALottery(mWheel);
        }
        float from = mWheel.getRotation() % 360;
        // from is below 360, so the wheel turns at least two more rounds.
        float to = 4 * 360 - (position - 1) * (360 / SECTORS) % 360;
        mAnimator = newAnimator(from, to, STOP_MS);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This fires only when the run ends by itself, because stopAnimator strips this
                // listener before it cancels.
                if (mListener != null) {
                    mListener.rotateEnd(position);
                }
            }
        });
        mAnimator.start();
    }

    private ValueAnimator newAnimator(float from, float to, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            mWheel.setRotation((float) animation.getAnimatedValue());
            if (mListener != null) {
                mListener.rotating(animation);
            }
        });
        return animator;
    }

    private void stopAnimator() {
        if (mAnimator != null) {
            // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
            // would otherwise report rotateEnd for an interrupted draw.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    /** Six coloured sectors with their numbers, sector 1 centred at the top. */
    private static class WheelDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] mColors;

        WheelDrawable(Context context) {
            mColors = new int[]{ContextCompat.getColor(context, R.color.pink_text_color), ContextCompat.getColor(context, R.color.gold_FFE9BB)};
            mPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float r = Math.min(b.width(), b.height()) / 2f;
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
            mPaint.setTextSize(r / 4);
            float sweep = 360f / SECTORS;
            for (int i = 0; i < SECTORS; i++) {
                // Canvas angles run clockwise from 3 o'clock, so -90 is the top: sector i,
                // labelled i+1, is centred at -90 + 60i, which puts label 1 at the top.
                float center = -90 + i * sweep;
                mPaint.setColor(mColors[i % 2]);
                // useCenter true draws a pie slice from the centre, reaching half the sweep to
                // either side of the sector's centre line.
                canvas.drawArc(oval, center - sweep / 2, sweep, true, mPaint);
                double rad = Math.toRadians(center);
                mPaint.setColor(0xFF333333);
                // Labels sit at 0.65 r along the centre line, and r/12 lowers the baseline so the
                // text is roughly centred; e.g. with r 200 the text size is 50, the label sits 130
                // px out and the baseline about 17 px lower.
                canvas.drawText(String.valueOf(i + 1), cx + (float) Math.cos(rad) * r * 0.65f,
                        cy + (float) Math.sin(rad) * r * 0.65f + r / 12, mPaint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // It is translucent because the corners outside the circle are left empty.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
