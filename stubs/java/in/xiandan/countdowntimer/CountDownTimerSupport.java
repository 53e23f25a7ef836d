// Stand-in for the count-down-timer library's CountDownTimerSupport: a countdown on the
// android.os.CountDownTimer of the calling (main) thread's looper.
package in.xiandan.countdowntimer;

import android.os.CountDownTimer;

public class CountDownTimerSupport {
    private final long millisInFuture;
    private final long interval;
    private OnCountDownTimerListener listener;
    private CountDownTimer timer;

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.interval = countDownInterval;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    /** Starts counting down from millisInFuture; does nothing while already running. */
    public void start() {
        if (timer != null) return;
        timer = new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timer = null;
                listener.onFinish();
            }
        };
        timer.start();
    }

    /** Stops a running countdown (reporting onCancel) so the next start begins afresh. */
    public void reset() {
        if (timer == null) return;
        timer.cancel();
        timer = null;
        listener.onCancel();
    }
}
