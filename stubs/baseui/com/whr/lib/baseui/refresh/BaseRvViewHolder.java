// Stand-in for com.whr.lib.baseui's BaseRvViewHolder: the holder type BaseRvAdapter works with.
package com.whr.lib.baseui.refresh;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseRvViewHolder extends RecyclerView.ViewHolder {
    public BaseRvViewHolder(View itemView) {
        super(itemView);
    }
}
