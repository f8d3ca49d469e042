/*
 * A ViewPager that catches IllegalArgumentException thrown by its touch handling, prints the stack
 * trace, and treats the event as not handled. This keeps multi-touch on a zooming child page from
 * crashing the pager.
 */
package com.ralvalor.moments.sdk.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览用的ViewPager：子控件缩放时多点触控会让ViewPager抛出IllegalArgumentException
 * （pointerIndex out of range），这里忽略该异常
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false does not intercept, so the child keeps receiving the event stream.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // The failed event is reported as not handled.
            return false;
        }
    }
}
