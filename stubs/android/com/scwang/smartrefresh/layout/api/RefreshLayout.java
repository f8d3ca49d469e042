// Stand-in for SmartRefreshLayout 1.1 (no registry serves it): the refresh layout the SDK's lists are built in.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty in this stub, unlike the library's interface, which declares many methods.
 */
public interface RefreshLayout {
}
