// Stand-in for com.androidkun:PullToRefreshRecyclerView's listener, which no registry here serves.
package com.androidkun.callback;

public interface PullToRefreshListener {
    void onRefresh();

    void onLoadMore();
}
