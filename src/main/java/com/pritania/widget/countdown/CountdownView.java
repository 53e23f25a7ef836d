package com.pritania.widget.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Text that counts down to zero as HH:mm:ss, once a second, and reports the end.
 */
public class CountdownView extends AppCompatTextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private long endTime;
    private OnCountdownEndListener onCountdownEndListener;
    /**
     * Ticks go through a handler of their own: a view's removeCallbacks can't reach a tick it
     * posted while attached once it is detached, as a recycled list cell is while it is rebound.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                allShowZero();
                if (onCountdownEndListener != null) onCountdownEndListener.onEnd(CountdownView.this);
                return;
            }
            show(left);
            handler.postDelayed(this, (left - 1) % 1000 + 1);
        }
    };

    public CountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long millis) {
        stop();
        endTime = SystemClock.elapsedRealtime() + millis;
        tick.run();
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    public void allShowZero() {
        show(0);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        onCountdownEndListener = listener;
    }

    /** Whole seconds are rounded up, so 1 ms left still shows 00:00:01. */
    private void show(long millis) {
        long s = (millis + 999) / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
    }
}
