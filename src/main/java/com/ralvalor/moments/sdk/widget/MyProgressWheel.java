/*
 * A ring progress bar whose maximum is 360, so progress is given in degrees; for example, 90 fills
 * a quarter of the ring.
 */
package com.ralvalor.moments.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 进度轮：进度为从顶部顺时针的角度（0–360度）的圆环进度条
 */
public class MyProgressWheel extends CircleProgressBar {

    public MyProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxProgress(360);
    }
}
