// Stand-in for com.androidkun:PullToRefreshRecyclerView, which no registry here serves: a RecyclerView
// that calls onRefresh on a pull-down at its top and onLoadMore on a pull-up at its end, each once
// until its complete call, and shows the empty view while the adapter is empty. Only the members
// this app calls.
package com.androidkun;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.androidkun.callback.PullToRefreshListener;

public class PullToRefreshRecyclerView extends RecyclerView {

    private PullToRefreshListener listener;
    private boolean pullRefreshEnabled;
    private boolean loadingMoreEnabled;
    private boolean refreshing;
    private boolean loadingMore;
    private View emptyView;
    private float downY;

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /**
     * This stand-in draws no refresh header, so there is no time to show.
     */
    public void displayLastRefreshTime(boolean display) {
    }

    /**
     * Starts a refresh as a pull-down does.
     */
    public void onRefresh() {
        if (pullRefreshEnabled && !refreshing && listener != null) {
            refreshing = true;
            listener.onRefresh();
        }
    }

    public void setRefreshComplete() {
        refreshing = false;
    }

    public void setLoadMoreComplete() {
        loadingMore = false;
    }

    /**
     * The view is laid over the list, in the list's parent.
     */
    public void setEmptyView(View view) {
        emptyView = view;
        ((ViewGroup) getParent()).addView(view);
        updateEmptyView();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyView();
            }
        });
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(getAdapter() == null || getAdapter().getItemCount() == 0 ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            float pulled = event.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (pulled > slop && !canScrollVertically(-1)) {
                onRefresh();
            } else if (pulled < -slop && !canScrollVertically(1) && loadingMoreEnabled && !loadingMore) {
                loadingMore = true;
                listener.onLoadMore();
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
