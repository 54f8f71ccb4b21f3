/*
 * Shows a list of image addresses, using Glide to load each one into an image view from the
 * list_add_poclicy_imag item layout. The adapter keeps the activity it was given so that Glide can
 * tie the loads to that activity's lifecycle.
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

public class OrderDetailTwoAdapter extends BaseRvAdapter<String, OrderDetailTwoAdapter.ViewHolder> {
    private Activity mActivity;

    public OrderDetailTwoAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.list_add_poclicy_imag, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, String item) {
        // Each item string is the source handed to Glide, which loads it into the holder's image
        // view asynchronously.
        Glide.with(mActivity).load(item).into(holder.mImg);
    }

    public class ViewHolder extends BaseRvViewHolder {

        private final ImageView mImg;
        private final LinearLayout llItemView;

        /**
         * Looks up both child views once per holder, so binding does not search the view tree
         * again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.iv_img);
            llItemView = itemView.findViewById(R.id.ll_itemView);
        }
    }
}
