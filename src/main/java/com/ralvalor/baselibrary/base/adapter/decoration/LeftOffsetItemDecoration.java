package com.ralvalor.baselibrary.base.adapter.decoration;

import android.support.annotation.ColorInt;

/**
 * 左侧留空的分割线（与内容左对齐）
 */
public class LeftOffsetItemDecoration extends DividerDecoration {

    /**
     * @param color      分割线颜色
     * @param height     分割线高度(px)
     * @param leftOffset 左边距(px)
     */
    public LeftOffsetItemDecoration(@ColorInt int color, int height, int leftOffset) {
        // Exposes the parent's package-private three-argument constructor to other packages.
        super(color, height, leftOffset);
    }
}
