// Stand-in for com.whr.lib.baseui's RefreshLayout: pull to refresh around a RecyclerView made in
// code, and load-more once the last row shows while more pages remain.
package com.whr.lib.baseui.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class RefreshLayout extends SwipeRefreshLayout {
    private final RecyclerView mRecyclerView;
    private OnRefreshLoadMoreListener mListener;
    private boolean mLoadMoreEnabled;
    private boolean mHasMore;
    private boolean mLoading;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // the swipe gesture
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.onRefresh();
                }
            }
        });
        // RecyclerView also calls onScrolled(0, 0) after a layout, so no dy > 0 check
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!mLoadMoreEnabled || !mHasMore || mLoading || isRefreshing() || mListener == null
                        || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int count = lm.getItemCount();
                if (count > 0 && lm.findLastVisibleItemPosition() == count - 1) {
                    mLoading = true;
                    mListener.onLoadMore();
                }
            }
        });
    }

    public void init(boolean loadMoreEnabled, RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter) {
        mLoadMoreEnabled = loadMoreEnabled;
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener l) {
        mListener = l;
    }

    public void autoRefresh() {
        setRefreshing(true);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    // ends a refresh or a load; hasMore says whether another page may follow
    public void setComplete(boolean hasMore) {
        setRefreshing(false);
        mLoading = false;
        mHasMore = hasMore;
    }
}
