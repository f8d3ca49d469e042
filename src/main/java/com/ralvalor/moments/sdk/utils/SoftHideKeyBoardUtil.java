/*
 * Watches the global layout of the activity's content view. When the visible window area shrinks
 * by more than a quarter, it sets the first child's height to end at the visible bottom. Otherwise
 * it restores MATCH_PARENT.
 */
package com.ralvalor.moments.sdk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时把页面内容的高度缩到键盘上方，使底部的评论输入框不被键盘挡住
 */
public class SoftHideKeyBoardUtil {

    private FrameLayout content;
    private View mChildOfContent;
    private FrameLayout.LayoutParams frameLayoutParams;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        // The listener keeps this instance alive after assistActivity drops its reference; the
        // content view must already have a child, so call it after the layout is set.
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        Rect rect = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(rect);
        int usableHeightNow = rect.bottom;
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            // 可见区域比窗口矮了四分之一以上视为键盘弹出
            if (usableHeightSansKeyboard - usableHeightNow > usableHeightSansKeyboard / 4) {
                int[] location = new int[2];
                content.getLocationOnScreen(location);
                frameLayoutParams.height = usableHeightNow - location[1];
            } else {
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
