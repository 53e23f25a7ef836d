package com.pritania.widget.luckywheel;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * Reports of LuckyWheelLayout: before it heads for the drawn sector, while it turns, when it
 * stops on sector position (1-6), and when no sector was drawn in time.
 */
public interface RotateImageListener {
    void beforeDrawALottery(ImageView ivImg);

    void rotating(ValueAnimator valueAnimator);

    void rotateEnd(int position);

    void rotateTimeout();
}
