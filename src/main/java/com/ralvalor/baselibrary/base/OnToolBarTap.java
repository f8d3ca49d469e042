package com.ralvalor.baselibrary.base;

/**
 * EventBus事件：点击了标题栏（或当前tab），列表回到顶部并刷新
 */
public class OnToolBarTap {
}
