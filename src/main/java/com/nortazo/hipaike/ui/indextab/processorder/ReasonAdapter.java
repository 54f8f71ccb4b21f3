/*
 * Shows a list of ReasonEnmBean entries from the order detail, one TextView row each, displaying
 * each entry's getValue text.
 */
package com.nortazo.hipaike.ui.indextab.processorder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;
import com.nortazo.hipaike.R;
import com.nortazo.hipaike.bean.OrderDetailBean;

public class ReasonAdapter extends BaseRvAdapter<OrderDetailBean.ReasonEnmBean,ReasonAdapter.ViewHolder>{
    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // attachToRoot false lets the RecyclerView add the row itself while still using parent's
        // layout params.
        return new ViewHolder(inflater.inflate(R.layout.item_reason_text,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, OrderDetailBean.ReasonEnmBean reasonEnmBean) {
        holder.mtvReason.setText(reasonEnmBean.getValue());
    }

    public class ViewHolder extends BaseRvViewHolder{
        private final TextView mtvReason;

        public ViewHolder(View itemView) {
            super(itemView);
            // The row layout must contain tv_reason, or mtvReason is null and binding a row
            // throws.
            mtvReason = itemView.findViewById(R.id.tv_reason);
        }
    }
}
