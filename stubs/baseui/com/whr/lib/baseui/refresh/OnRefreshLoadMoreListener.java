package com.whr.lib.baseui.refresh;

// Stand-in for com.whr.lib.baseui's OnRefreshLoadMoreListener: what RefreshLayout asks for.
public interface OnRefreshLoadMoreListener {
    void onRefresh();

    void onLoadMore();
}
