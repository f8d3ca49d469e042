package com.ralvalor.baselibrary.base;

/**
 * 加载的显示方式
 */
public enum LoadingType {
    /**
     * 覆盖在getErrorParentView()上的整页加载
     */
    LOAD_TYPE_COVER,
    /**
     * 加载对话框
     */
    LOAD_TYPE_DIALOG,
    /**
     * 不显示加载
     */
    LOAD_TYPE_NONE
}
