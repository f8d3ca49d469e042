/*
 * Immutable event that carries only the classify id of the newly selected page.
 */
package com.ralvalor.moments.sdk.eventbus;

/**
 * 切换到某个分类(圈子)的页面时发出
 */
public class OnPageSelectEvent {

    private String classifyId;

    public OnPageSelectEvent(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyId() {
        return classifyId;
    }
}
