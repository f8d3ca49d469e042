/*
 * Shakes a view horizontally with a translate animation.
 */
package com.ralvalor.moments.sdk.widget.input;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 控件动画
 */
public class AnimationYoYo {

    /**
     * 左右抖动控件，用于提示输入有误
     */
    public static void shakeView(View view) {
        float offset = 6 * view.getResources().getDisplayMetrics().density;
        // The view moves right by up to 6dp and back.
        Animation shake = new TranslateAnimation(0, offset, 0, 0);
        shake.setDuration(500);
        // CycleInterpolator(4) turns the 500ms into four back-and-forth cycles of about 125ms
        // each.
        shake.setInterpolator(new CycleInterpolator(4));
        view.startAnimation(shake);
    }
}
