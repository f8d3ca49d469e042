// Stand-in for SmartRefreshLayout 1.1 (no registry serves it).
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
