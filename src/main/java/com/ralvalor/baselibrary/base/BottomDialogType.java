package com.ralvalor.baselibrary.base;

/**
 * 底部菜单的样式
 */
public enum BottomDialogType {
    /**
     * 列表（图标+文字一行一项）
     */
    BOTTOM_TYPE_LIST,
    /**
     * 宫格（每行4项）
     */
    BOTTOM_TYPE_GIRD
}
