// Stand-in for SmartRefreshLayout 1.x's RefreshLayout, which no registry here serves: what a
// listener is handed.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty in this stub, whereas SmartRefreshLayout's RefreshLayout declares methods such as
 * finishRefresh and finishLoadMore.
 */
public interface RefreshLayout {
}
