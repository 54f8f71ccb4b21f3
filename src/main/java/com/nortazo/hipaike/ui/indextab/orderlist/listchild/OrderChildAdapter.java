/*
 * Binds OrderListBean.OrderList items to rows of the item_order layout for the order-list tabs.
 * onCreateViewHolder inflates a row, and its ViewHolder looks up the six views once.
 * onBindViewHolder fills owner name, plate number and sender name straight from the item. It then
 * maps the numeric type and status codes to fixed labels, an icon and a text color. The Activity
 * passed to the constructor supplies the resources for those colors.
 */
package com.nortazo.hipaike.ui.indextab.orderlist.listchild;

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

public class OrderChildAdapter extends BaseRvAdapter<OrderListBean.OrderList,OrderChildAdapter.ViewHolder>{
    /**
     * Used only for getResources when status colors are set.
     */
    private Activity activity;

    public OrderChildAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_order,null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, OrderListBean.OrderList orderList) {
        holder.mTvOwnerName.setText(orderList.getName());
        holder.mTvCarNum.setText(orderList.getPlateNumber());
        holder.mTvSaleName.setText(orderList.getSendUserName());
        // Types 1 and 2 each get a label; any other type leaves mTvType as an earlier binding of
        // this holder set it.
        if(orderList.getType()==1){
            holder.mTvType.setText("办理抵押");
        }else if(orderList.getType()==2){
            holder.mTvType.setText("解除抵押");
        }

        // Status codes 1, 3, 5, 7 and 9 each set icon, label and color together; for example
        // status 5 gets ic_order_back and color_order_back. Any other code leaves all three views
        // as the holder's previous binding left them.
        if(orderList.getStatus() ==1){
            holder.mIvStatus.setImageResource(R.mipmap.ic_order_waiting);
            holder.mTvStatus.setText("待抢单");
            holder.mTvStatus.setTextColor(activity.getResources().getColor(R.color.color_order_waiting));
        }else if(orderList.getStatus() ==3){
            holder.mIvStatus.setImageResource(R.mipmap.ic_order_proces);
            holder.mTvStatus.setText("处理中");
            holder.mTvStatus.setTextColor(activity.getResources().getColor(R.color.color_order_progress));
        }else if(orderList.getStatus() ==5){
            holder.mIvStatus.setImageResource(R.mipmap.ic_order_back);
            holder.mTvStatus.setText("已退回");
            holder.mTvStatus.setTextColor(activity.getResources().getColor(R.color.color_order_back));
        }else if(orderList.getStatus() ==7){
            holder.mIvStatus.setImageResource(R.mipmap.ic_order_finish);
            holder.mTvStatus.setText("已完成");
            holder.mTvStatus.setTextColor(activity.getResources().getColor(R.color.color_order_finish));
        }else if(orderList.getStatus() == 9){
            holder.mIvStatus.setImageResource(R.mipmap.ic_cancel_order);
            holder.mTvStatus.setText("已取消");
            holder.mTvStatus.setTextColor(activity.getResources().getColor(R.color.color_order_cancel));
        }

    }

    /**
     * Holds the row's views so that binding does not search the layout each time a row is reused.
     */
    public class ViewHolder extends BaseRvViewHolder{

        private final TextView mTvOwnerName;
        private final TextView mTvCarNum;
        private final TextView mTvSaleName;
        private final TextView mTvType;
        private final ImageView mIvStatus;
        private final TextView mTvStatus;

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
