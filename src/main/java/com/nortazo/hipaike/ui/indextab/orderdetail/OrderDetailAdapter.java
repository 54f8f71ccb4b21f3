/*
 * Shows a list of image URL strings, one per cell, loading each into the cell's image view with
 * Glide scoped to the activity given to the constructor. A tap on a cell's container goes to the
 * single OnPicItemClickListener together with the position from the latest bind. The listener has
 * to be set through setPicItemListener before any cell is tapped, since the click handler calls it
 * directly.
 */
package com.nortazo.hipaike.ui.indextab.orderdetail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.whr.lib.baseui.refresh.BaseRvAdapter;
import com.whr.lib.baseui.refresh.BaseRvViewHolder;
import com.nortazo.hipaike.R;

public class OrderDetailAdapter extends BaseRvAdapter<String, OrderDetailAdapter.ViewHolder> {
    private Activity mActivity;
    private OnPicItemClickListener listener;

    public void setPicItemListener(OnPicItemClickListener listener) {
        this.listener = listener;
    }

    public OrderDetailAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.list_add_poclicy_imag, null);
        return new ViewHolder(rootView);
    }

    /**
     * Each bind sets a new click listener that captures this call's position, so a tap reports the
     * position from the holder's most recent bind.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, String value) {
        Glide.with(mActivity).load(value).into(holder.mImg);
        holder.llItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickItem(holder.llItemView, position);
            }
        });
    }


    public interface OnPicItemClickListener {
        void onClickItem(View view, int position);
    }

    /**
     * Finds the image view and the clickable container once per inflated row; both ids must exist
     * in the inflated layout.
     */
    public class ViewHolder extends BaseRvViewHolder {
        private final ImageView mImg;
        private final LinearLayout llItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.iv_img);
            llItemView = itemView.findViewById(R.id.ll_itemView);
        }

    }
}
