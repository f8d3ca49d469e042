// Stand-in for SmartRefreshLayout 1.1 (no registry serves it): a header shown while refreshing.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty in this stub, unlike the library's interface, which inherits methods.
 */
public interface RefreshHeader {
}
