/*
 * Reserves height pixels below each row except the last in getItemOffsets, then in onDraw paints a
 * rectangle of the paint color into that gap for each visible child. The line runs from the left
 * padding plus leftOffset to the right padding edge. Both steps use isLast, so the space and the
 * drawing agree.
 */
package com.ralvalor.baselibrary.base.adapter.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 通栏分割线，画在每一项的下方（最后一项除外）
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    private final int height;

    /**
     * 左边距，通栏为0
     */
    private final int leftOffset;

    /**
     * @param color  分割线颜色
     * @param height 分割线高度(px)
     */
    public DividerDecoration(@ColorInt int color, int height) {
        this(color, height, 0);
    }

    /**
     * Package-private: from outside the package a left offset is reachable only through
     * LeftOffsetItemDecoration.
     */
    DividerDecoration(@ColorInt int color, int height, int leftOffset) {
        paint.setColor(color);
        this.height = height;
        this.leftOffset = leftOffset;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!isLast(view, parent)) {
            outRect.set(0, 0, 0, height);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + leftOffset;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            // Starts below the child's bottom margin; example: bottom 200, margin 8 and height 2
            // fill from 208 to 210.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter every child counts as last, so no space or lines appear.
        return adapter == null || parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }
}
