// Stand-in for SmartRefreshLayout 1.1 (no registry serves it): a footer shown while loading more.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty in this stub, unlike the library's interface, which declares methods.
 */
public interface RefreshFooter {
}
