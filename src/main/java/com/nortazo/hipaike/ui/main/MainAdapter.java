/*
 * Renders order list entries as RecyclerView rows. BaseRvAdapter hands each
 * OrderListBean.OrderList item to onBindViewHolder together with a ViewHolder built from
 * item_order. The ViewHolder finds its six views once. Binding copies owner name, plate number and
 * sender name straight into text views, then maps the numeric type and status codes to fixed
 * labels, icons and colours.
 */
package com.nortazo.hipaike.ui.main;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;
import com.nortazo.hipaike.R;
import com.nortazo.hipaike.bean.OrderListBean;

public class MainAdapter extends BaseRvAdapter<OrderListBean.OrderList, MainAdapter.ViewHolder> {


    /**
     * Used only to reach Resources for the status text colours, so it must be set before the first
     * bind.
     */
    private Activity activity;

    public MainAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Runs only when a new row is needed; the view lookups done in the ViewHolder constructor
        // are then reused on every later bind.
        return new ViewHolder(inflater.inflate(R.layout.item_order, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, OrderListBean.OrderList orderList) {

        holder.mTvOwnerName.setText(orderList.getName());
        holder.mTvCarNum.setText(orderList.getPlateNumber());
        holder.mTvSaleName.setText(orderList.getSendUserName());
        // Types 1 and 2 each get their own literal label; no other type value is handled here.
        if (orderList.getType() == 1) {
            holder.mTvType.setText("办理抵押");
        } else if (orderList.getType() == 2) {
            holder.mTvType.setText("解除抵押");
        }
        // Only status codes 1, 3, 5 and 7 are mapped, and each branch sets icon, label and label
        // colour together so the three stay consistent for those codes.
        if (orderList.getStatus() == 1) {
            holder.mIvStatus.setImageResource(R.mipmap.ic_order_waiting);
            holder.mTvStatus.setText("待抢单");
            holder.mTvStatus.setTextColor(activity.getResources().getColor(R.color.color_order_waiting));
        } else if (orderList.getStatus() == 3) {
            holder.mIvStatus.setImageResource(R.mipmap.ic_order_proces);
            holder.mTvStatus.setText("处理中");
            holder.mTvStatus.setTextColor(activity.getResources().getColor(R.color.color_order_progress));
        } else if (orderList.getStatus() == 5) {
            holder.mIvStatus.setImageResource(R.mipmap.ic_order_back);
            holder.mTvStatus.setText("已退回");
            holder.mTvStatus.setTextColor(activity.getResources().getColor(R.color.color_order_back));
        } else if (orderList.getStatus() == 7) {
            holder.mIvStatus.setImageResource(R.mipmap.ic_order_finish);
            holder.mTvStatus.setText("已完成");
            holder.mTvStatus.setTextColor(activity.getResources().getColor(R.color.color_order_finish));
        }
    }

    public class ViewHolder extends BaseRvViewHolder {


        private final TextView mTvOwnerName;
        private final TextView mTvCarNum;
        private final TextView mTvSaleName;
        private final TextView mTvType;
        private final ImageView mIvStatus;
        private final TextView mTvStatus;

        /**
         * Resolves every view by id from item_order; the bind code relies on each of these ids
         * existing in that layout.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTvOwnerName = itemView.findViewById(R.id.tv_owner_name);
            mTvCarNum = itemView.findViewById(R.id.tv_car_num);
            mTvSaleName = itemView.findViewById(R.id.tv_salesman_name);
            mTvType = itemView.findViewById(R.id.tv_order_type);
            mIvStatus = itemView.findViewById(R.id.ic_order_status);
            mTvStatus = itemView.findViewById(R.id.tv_order_status);

        }
    }
}
