/*
 * A factory for a swinging rotation; each call returns a new instance, so views never share one
 * animation.
 */
package com.pritania.util;

import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;

/**
 * 常用动画
 */
public class AnimationUtil {
    /** 左右摇摆，一直重复，用于吸引点击的按钮 */
    public static Animation shakeAnimation() {
        // Rotates between -5 and 5 degrees around the view's own center, with the pivot at 0.5 and
        // 0.5 of its size.
        RotateAnimation shake = new RotateAnimation(-5f, 5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // CycleInterpolator(2) makes two full swings within each 1000 ms pass.
        shake.setInterpolator(new CycleInterpolator(2));
        shake.setDuration(1000);
        shake.setRepeatCount(Animation.INFINITE);
        return shake;
    }
}
