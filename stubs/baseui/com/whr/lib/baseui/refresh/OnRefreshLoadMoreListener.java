// Stand-in for com.whr.lib.baseui's OnRefreshLoadMoreListener: what RefreshLayout asks for.
package com.whr.lib.baseui.refresh;

public interface OnRefreshLoadMoreListener {
    void onRefresh();

    void onLoadMore();
}
